/*
 * Binds a list of saved items from one model to rows that show either a picture layout or a text
 * layout, chosen per row by the item's type string. getView reuses rows through a ViewHolder kept
 * in the row's tag and sets the divider, colours, titles and image. It then attaches two click
 * listeners. The text-layout click copies the item's picture, title, content and a rewritten link
 * into static fields of POQDConstant, then opens a web view with the original link. The
 * picture-layout click opens a detail screen by the item's ID.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadator.taishan.activity.POQDSubscribeWebViewActivity;
import com.quadator.taishan.activity.PicDetailActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDCollectionOneModel;
import com.melnedor.models.POQDCollectionTwoModel;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.bitmap.FinalBitmap;

/**
 * 收藏
 * 
 */
public class POQDCollectionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Source of every row; its data list is read again on each call, so rows reflect the list's
	 * contents at the time the list view asks.
	 */
	private POQDCollectionOneModel oneModel;
	private FinalBitmap finalBitmap;
	/**
	 * Holder of the row most recently bound; reassigned on every getView call, so it is only
	 * meaningful within that call.
	 */
	private ViewHolder holder;
	public POQDCollectionAdapter(Context context, POQDCollectionOneModel oneModel) {
		this.context = context;
		this.oneModel = oneModel;
	}

	@Override
	public int getCount() {
		return oneModel.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return oneModel.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are stored as strings; Long.parseLong throws NumberFormatException unless the ID is
		// a plain decimal number, e.g. "42" gives 42.
		return Long.parseLong(oneModel.getData().get(position).getID());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up once; a recycled row gets the same holder
		// back from its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.collection_fragment_item_pic, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.collection_fragment_item_title = (POQDMyTextView) convertView.findViewById(R.id.collection_fragment_item_title);
			holder.collection_fragment_item_title2 = (POQDMyTextView) convertView.findViewById(R.id.collection_fragment_item_title2);
			holder.collection_fragment_layout = (RelativeLayout) convertView.findViewById(R.id.collection_fragment_layout);
			holder.collection_wenzhang_top_line = convertView.findViewById(R.id.collection_wenzhang_top_line);
			holder.collection_fragment_layout_child2 = (RelativeLayout) convertView.findViewById(R.id.collection_fragment_layout_child2);
			holder.collection_fragment_layout_child = (RelativeLayout) convertView.findViewById(R.id.collection_fragment_layout_child);
			holder.collection_fragment_img = (ImageView) convertView.findViewById(R.id.collection_fragment_img);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Only the first row shows the top line; the else branch matters because a recycled row
		// may have been row 0 before.
		if(position == 0){
			holder.collection_wenzhang_top_line.setVisibility(View.VISIBLE);
		}else{
			holder.collection_wenzhang_top_line.setVisibility(View.GONE);
		}
		// Exactly one child layout is shown: type "图片新闻" gets the picture layout on white, any
		// other type the text layout on light grey. Both branches set all three views because rows
		// are recycled.
		if(oneModel.getData().get(position).getType().equals("图片新闻")){
			holder.collection_fragment_layout_child2.setVisibility(View.VISIBLE);
			holder.collection_fragment_layout_child.setVisibility(View.GONE);
			holder.collection_fragment_layout.setBackgroundColor(Color.parseColor("#ffffff"));
		}else{
			holder.collection_fragment_layout_child2.setVisibility(View.GONE);
			holder.collection_fragment_layout_child.setVisibility(View.VISIBLE);
			holder.collection_fragment_layout.setBackgroundColor(Color.parseColor("#efefef"));
		}
		// Any exception while setting the titles or starting the image load is printed and
		// swallowed, leaving the row partly bound.
		try {
			finalBitmap = FinalBitmap.create(context);
			holder.collection_fragment_item_title.setText(oneModel.getData().get(position).getTitle());
			holder.collection_fragment_item_title2.setText(oneModel.getData().get(position).getTitle());
			finalBitmap.display(holder.collection_fragment_img, oneModel.getData().get(position).getPic());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The listener captures this call's final position, so rebinding a recycled row replaces
		// it with one for the new position.
		holder.collection_fragment_layout_child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These static fields are overwritten on each click and hold the values of the
				// last clicked item.
				POQDConstant.ShareImageUrl = oneModel.getData().get(position).getPic();
				POQDConstant.ShareTitleString = oneModel.getData().get(position).getTitle();
				POQDConstant.ShareContent = oneModel.getData().get(position).getContent();
				String dataString = oneModel.getData().get(position).getLink();
				// Only the first "api" is replaced, e.g. "a/api/b/api" becomes "a/m/b/api"; the
				// web view itself still receives the unmodified link.
				String dataShareString = dataString.replaceFirst("api", "m");
				POQDConstant.ShareLinkUrl = dataShareString;
				POQDActivityMethod.startCollectActivityIntent(context,POQDSubscribeWebViewActivity.class, oneModel.getData().get(position).getLink(), context.getString(com.qdxwView.R.string.app_name), "1");
			}
		});
		holder.collection_fragment_layout_child2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				POQDActivityMethod.startActivityIntent(context,PicDetailActivity.class, oneModel.getData().get(position).getID(), "");
			}
		});
		return convertView;
	}

	/**
	 * Caches the views of one row so a recycled row needs no findViewById calls.
	 */
	class ViewHolder {
		private POQDMyTextView collection_fragment_item_title;
		private POQDMyTextView collection_fragment_item_title2;
		private RelativeLayout collection_fragment_layout;
		private View collection_wenzhang_top_line;
		private RelativeLayout collection_fragment_layout_child2;
		private RelativeLayout collection_fragment_layout_child;
		private ImageView collection_fragment_img;
	}
}
