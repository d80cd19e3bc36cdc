/*
 * Binds picture posts from a POQDPicsInterfaceModel into list rows that take one of two shapes. A
 * post with a non-empty pics string shows up to three thumbnails from that string split on '|',
 * plus its title and link. A post with an empty pics string shows its single small picture and its
 * title. Both shapes show the post_tuji text, and all images load through the shared
 * POQDConstant.finalBitmap. The context and holder used here are inherited from
 * POQDLocalListAdapter.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDPictureModel;

public class POQDPictureListAapter extends POQDLocalListAdapter {

	public POQDPicsInterfaceModel mPicsInterfaceModel;

	public POQDPicsInterfaceModel getPOQDPicsInterfaceModel() {
		return mPicsInterfaceModel;
	}

	/**
	 * Leaves mPicsInterfaceModel null, so the public field must be set before the list asks for
	 * rows.
	 */
	public POQDPictureListAapter(Context context) {
		super(context);
	}

	public POQDPictureListAapter(Context context,
			POQDPicsInterfaceModel picsInterfaceModel) {
		super(context);
		this.context = context;
		this.mPicsInterfaceModel = picsInterfaceModel;
	}

	/**
	 * Needs a non-null model and data list; the count is just the size of that list.
	 */
	public int getCount() {

		return mPicsInterfaceModel.getData().size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_pic_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			// Most child views are found inside the listview_pic_item_id container, not on the row
			// root; only the post_tuji text at the end is found on the row itself.
			holder.listview_local_pic_item_title = (POQDMyTextView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(
							R.id.listview_threepic_item_pic_item_title);
			holder.listview_pic_item_left = (ImageView) convertView.findViewById(
							R.id.listview_pic_item_id).findViewById(
							R.id.listview_threepic_item_pic_left);
			holder.listview_local_pic_item_imageView = (ImageView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(
							R.id.listview_threepic_item_pic_item_img);
			holder.listview_pic_item_middle = (ImageView) convertView.findViewById(
					R.id.listview_pic_item_id).findViewById(
					R.id.listview_pic_item_middle);
			holder.listview_pic_item_right = (ImageView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(
							R.id.listview_pic_item_right);
			holder.listview_local_item_urlLink = (POQDMyTextView) convertView
					.findViewById(R.id.listview_pic_item_id).findViewById(
							R.id.listview_threepic_item_pic_item_urlLink);
			holder.listview_live_item_id = (TextView) convertView.findViewById(R.id.listview_pic_item_record_post_tuji);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(!mPicsInterfaceModel.getData().get(position).getPics().equals("")){
			holder.listview_local_pic_item_imageView.setVisibility(View.GONE);
			holder.listview_pic_item_left.setVisibility(View.VISIBLE);
			holder.listview_pic_item_middle.setVisibility(View.VISIBLE);
			holder.listview_pic_item_right.setVisibility(View.VISIBLE);
			// The pipe is escaped because split takes a regular expression, and a bare | would
			// match the empty string between every character.
			String[] str = mPicsInterfaceModel.getData().get(position).getPics().split("\\|");
			// With fewer than three parts, the pictures that are missing are not loaded.
			try {
				POQDConstant.finalBitmap.display(holder.listview_pic_item_left,str[0]);
				POQDConstant.finalBitmap.display(holder.listview_pic_item_middle,str[1]);
				POQDConstant.finalBitmap.display(holder.listview_pic_item_right,str[2]);
			} catch (ArrayIndexOutOfBoundsException | Error e) {
				e.printStackTrace();
			}
			holder.listview_local_pic_item_title
			.setText(mPicsInterfaceModel.getData().get(position)
					.getPost_title());
			
			// The link is set only in the three-picture branch; single-picture rows leave the link
			// view as the layout or a recycled row left it.
			holder.listview_local_item_urlLink
			.setText(mPicsInterfaceModel.getData().get(position)
					.getPost_link());
		}else{
			holder.listview_pic_item_left.setVisibility(View.GONE);
			holder.listview_pic_item_middle.setVisibility(View.GONE);
			holder.listview_pic_item_right.setVisibility(View.GONE);
			holder.listview_local_pic_item_imageView.setVisibility(View.VISIBLE);
			
			POQDConstant.finalBitmap.display(
					holder.listview_local_pic_item_imageView,
					mPicsInterfaceModel.getData().get(position)
					.getItem_small_pic());
			// 标题
			holder.listview_local_pic_item_title
					.setText(mPicsInterfaceModel.getData().get(position)
							.getPost_title());
		}
		holder.listview_live_item_id.setText(mPicsInterfaceModel.getData().get(position).getPost_tuji());
		return convertView;
	}
}
