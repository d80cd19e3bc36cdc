/*
 * Drives a fixed menu list whose rows come straight from the POQDConstant.POQDMyListMessageItemNew
 * string array. For each row, getView picks an icon and shows or hides spacer and divider views by
 * position, then sets the label text. It shows a slide switch only on the row whose label is the
 * push-switch text, with the switch state taken from POQDConstant.SlideSwitchPushValueString. Rows
 * are recycled through a ViewHolder stored as each view's tag.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDSViewSetSlideListener;
import com.qdxwView.slideSwitch.SlideSwitch;

public class POQDMyMessageListAdapter extends BaseAdapter {

	public Context context;
	/**
	 * One holder field is overwritten on every getView call, so it is valid only for the row being
	 * bound at that moment.
	 */
	ViewHolder holder = null;

	public POQDMyMessageListAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return POQDConstant.POQDMyListMessageItemNew.length;
	}

	public Object getItem(int position) {
		return POQDConstant.POQDMyListMessageItemNew[position];
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates listview_user_item with no parent and caches every child lookup in
		// its tag; recycled rows reuse those lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_user_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.listview_myMessageList_item_img = (ImageView) convertView
					.findViewById(R.id.listview_user_item_img);
			holder.listview_myMessageList_item_text = (POQDMyTextView) convertView
					.findViewById(R.id.listview_user_item_text);
			holder.listview_myMessageList_item_arrow = (ImageView) convertView
					.findViewById(R.id.listview_user_item_arrow);
			holder.push_SlideSwitch = (SlideSwitch) convertView
					.findViewById(R.id.push_slideSwitch);

			holder.mine_listview_item_jiange_img_top = (TextView) convertView
					.findViewById(R.id.mine_listview_item_jiange_img_top);
			holder.mine_listview_item_jiange_img = (TextView) convertView
					.findViewById(R.id.mine_listview_item_jiange_img);
			holder.listview_user_item_line = convertView
					.findViewById(R.id.listview_user_item_line);

			holder.mine_listview_item_top_line = convertView
					.findViewById(R.id.mine_listview_item_top_line);
			holder.mine_listview_item_bottom_line = convertView
					.findViewById(R.id.mine_listview_item_bottom_line);
			// This lookup and the arrow lookup below use the same ids as the img and arrow fields
			// above, so both pairs refer to the same two views.
			holder.listview_user_item_img = (ImageView) convertView
					.findViewById(R.id.listview_user_item_img);
			holder.listview_user_item_arrow = (ImageView) convertView
					.findViewById(R.id.listview_user_item_arrow);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each branch sets the visibility of only some spacer and line views. Any view a branch
		// leaves alone keeps the visibility that the recycled row or the layout gave it, so a
		// change here must allow for every position that can reuse the row. Positions above 3 all
		// fall through to the last branch.
		if (position == 0) {// 0-me_baoliao 1-me_shoucang 2-me_yingyong 3-me_qingchu
			holder.listview_user_item_img
					.setImageResource(R.drawable.me_baoliao);
			holder.mine_listview_item_jiange_img_top.setVisibility(View.VISIBLE);
			holder.mine_listview_item_jiange_img.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			holder.listview_user_item_img
					.setImageResource(R.drawable.me_shoucang);
			holder.listview_user_item_line.setVisibility(View.VISIBLE);
			holder.mine_listview_item_jiange_img_top.setVisibility(View.GONE);
			holder.mine_listview_item_jiange_img.setVisibility(View.GONE);
			holder.mine_listview_item_bottom_line.setVisibility(View.GONE);
		}else if (position == 2) {
			holder.listview_user_item_img
			.setImageResource(R.drawable.me_yingyong);
			holder.mine_listview_item_jiange_img.setVisibility(View.VISIBLE);
			holder.mine_listview_item_jiange_img_top.setVisibility(View.GONE);
			holder.mine_listview_item_top_line.setVisibility(View.GONE);
		} else if (position == 3) {
			holder.listview_user_item_img
					.setImageResource(R.drawable.me_qingchu);
			holder.listview_user_item_line.setVisibility(View.VISIBLE);
			holder.mine_listview_item_jiange_img_top.setVisibility(View.GONE);
			holder.mine_listview_item_jiange_img.setVisibility(View.GONE);
			holder.listview_user_item_arrow.setVisibility(View.VISIBLE);
			holder.mine_listview_item_bottom_line.setVisibility(View.GONE);
		} else {
			holder.listview_user_item_img
			.setImageResource(R.drawable.me_guanyu);
			holder.mine_listview_item_jiange_img_top.setVisibility(View.GONE);
			holder.mine_listview_item_jiange_img.setVisibility(View.GONE);
			holder.mine_listview_item_top_line.setVisibility(View.GONE);
		}
		
		holder.listview_myMessageList_item_text
				.setText(POQDConstant.POQDMyListMessageItemNew[position]);
		// The label is matched by its text, so the switch follows the push row wherever it sits in
		// the array. An empty stored push value shows the switch on, and any other value shows it
		// off.
		if (POQDConstant.POQDMyListMessageItemNew[position].equals("推送开关")) {
			holder.push_SlideSwitch.setVisibility(View.VISIBLE);
			if (POQDConstant.SlideSwitchPushValueString.equals("")) {
				holder.push_SlideSwitch.setState(true);
			} else {
				holder.push_SlideSwitch.setState(false);
			}
		} else {
			holder.push_SlideSwitch.setVisibility(View.GONE);
		}
		// A new POQDSViewSetSlideListener is built on every call with the current switch,
		// including rows where the switch is hidden.
		new POQDSViewSetSlideListener(holder.push_SlideSwitch, context);
		return convertView;
	}

	static class ViewHolder {
		/** 左边显示的图片 */
		ImageView listview_myMessageList_item_img;
		/** 显示的文本 */
		POQDMyTextView listview_myMessageList_item_text;
		/** 显示的箭头 */
		ImageView listview_myMessageList_item_arrow;
		/** 推送开关 */
		SlideSwitch push_SlideSwitch;

		/** 左上角间隔视图 */
		TextView mine_listview_item_jiange_img_top;
		/** 左下角间隔视图 */
		TextView mine_listview_item_jiange_img;
		/** 上个分割线 */
		View listview_user_item_line;
		ImageView listview_user_item_img, listview_user_item_arrow;
		/**
		 * 顶上的几个条目之间的细线
		 */
		View mine_listview_item_top_line, mine_listview_item_bottom_line;
	}

}
