/*
 * Adapts a POQDPicsInterfaceModel into a list whose row 0 is a header and whose later rows are
 * normal entries. The header shows only the first entry's small picture, in the large image view.
 * Every later row shows its entry's picture, title, content text and link. Images load through the
 * shared POQDConstant.finalBitmap loader. While binding non-header rows, the adapter records each
 * post title with its link in POQDConstant.POQDSpecialTopicsMap. Views are recycled through the
 * holder and context inherited from POQDLocalListAdapter.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;

/**
 * 图片专题适配器
 */

public class POQDSpecialTopicsAdapter extends POQDLocalListAdapter {
	private static final String TAG = "SpecialTopicsAdapte_zxl";

	/**
	 * Source of every row; the one-argument constructor leaves it null, and getCount then returns
	 * 0.
	 */
	POQDPicsInterfaceModel specialTopicsOneModel = null;

	public POQDSpecialTopicsAdapter(Context context) {
		super(context);
	}

	public POQDSpecialTopicsAdapter(Context context,
			POQDPicsInterfaceModel specialTopicsOneModel) {
		super(context);
		this.context = context;
		this.specialTopicsOneModel = specialTopicsOneModel;
	}

	public POQDPicsInterfaceModel getPOQDSpecialTopicsOneModel() {
		return specialTopicsOneModel;
	}

	@Override
	public int getCount() {
		// A null model or null data list throws inside the try. The exception is printed and the
		// count stays 0, so the list shows no rows.
		int i = 0;
		try {
			i = specialTopicsOneModel.getData().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent, the layout_ attributes on the item's root element are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_special_topics_layout, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.listview_local_item_img = (ImageView) convertView
					.findViewById(R.id.listview_special_topics_layout_img); // 头部图片
			holder.listview_local_pic_item_title = (POQDMyTextView) convertView
					.findViewById(R.id.listview_special_topics_layout_title); // item标题
																				// //右边标题
			holder.listview_local_item_desc_title = (POQDMyTextView) convertView
					.findViewById(R.id.listview_special_topics_layout_desc_content); // 右边内容
			holder.listview_local_item_line = (TextView) convertView
					.findViewById(R.id.listview_special_topics_item_line); // 链接
			holder.listview_local_pic_item_imageView = (ImageView) convertView.findViewById(R.id.listview_special_topics_layout_item_img);//右边图片
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 0 acts as the header, so entry 0's title, content and link never appear as a normal
		// row. Each branch sets the visibility of all five views because a recycled view may come
		// from the other kind of row.
		if (position == 0) {
			holder.listview_local_item_img.setVisibility(View.VISIBLE);
			holder.listview_local_item_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			
			POQDConstant.finalBitmap.display(
					holder.listview_local_item_img,
					specialTopicsOneModel.getData().get(0)
							.getItem_small_pic());
			holder.listview_local_pic_item_title.setVisibility(View.GONE);
			holder.listview_local_item_desc_title.setVisibility(View.GONE);
			holder.listview_local_item_line
					.setText(specialTopicsOneModel.getData()
							.get(position).getPost_link());
			holder.listview_local_item_line.setVisibility(View.GONE);
			holder.listview_local_pic_item_imageView.setVisibility(View.GONE);
		} else {
			holder.listview_local_item_img.setVisibility(View.GONE);
			holder.listview_local_pic_item_title.setVisibility(View.VISIBLE);
			holder.listview_local_item_desc_title.setVisibility(View.VISIBLE);
			holder.listview_local_item_line.setVisibility(View.VISIBLE);
			holder.listview_local_pic_item_imageView.setVisibility(View.VISIBLE);
			POQDConstant.finalBitmap.display(
					holder.listview_local_pic_item_imageView,
					specialTopicsOneModel.getData().get(position)
							.getItem_small_pic());
			holder.listview_local_item_line
					.setText(specialTopicsOneModel.getData()
							.get(position).getPost_link());
			// Filled only as rows are bound and keyed by post title. Titles of rows never scrolled
			// into view are absent, and the header entry is never added.
			POQDConstant.POQDSpecialTopicsMap
					.put(specialTopicsOneModel.getData().get(position)
							.getPost_title(), (specialTopicsOneModel.getData()
							.get(position).getPost_link()));

			holder.listview_local_pic_item_title
					.setText(specialTopicsOneModel.getData()
							.get(position).getPost_title());
			Log.d(TAG, specialTopicsOneModel.getData()
					.get(position).getPost_content());
			holder.listview_local_item_desc_title.setText(
					specialTopicsOneModel.getData().get(position).getPost_content());
					
		}
		return convertView;
	}

}
