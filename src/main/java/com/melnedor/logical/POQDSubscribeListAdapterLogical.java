/*
 * Flattens a two-level subscription model into one static row list and binds one row at a time
 * into a fixed set of views. The constructor stores the views and the model, then rebuilds the
 * shared static list, so each new instance replaces the rows built by earlier ones. Each top-level
 * entry becomes a header row whose description is set to a fixed marker string, followed by one
 * detail row per item in its info list. SubscribeListAdapterLogicalInit then picks header or
 * detail form by comparing a row's description with that marker.
 */
package com.melnedor.logical;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.melnedor.models.POQDSubscribeThreeLayerModel;

import java.util.ArrayList;
import java.util.List;

public class POQDSubscribeListAdapterLogical {
	POQDSubscribeOneLayerModel subscribeOneLayerModel = null;
	LinearLayout listview_subscribe_interval_item_LinearLayout = null;
	RelativeLayout listview_subscribe_one_item_RelativeLayout = null;
	ImageView listview_subscribe_item_img = null;
	TextView listview_subscribe_item_title = null;
	TextView listview_subscribe_item_desc_title = null;
	ImageView listview_subscribe_one_item_ImageView = null;
	RelativeLayout listview_subscribe_item_layout = null;
	TextView listview_subscribe_one_item_TextView = null;
	int one_item_count;
	int two_item_count;
	/**
	 * Shared by all instances and open to other classes. A header row is recognised only by its
	 * description equalling the marker, so a detail item whose description has the same text also
	 * renders as a header.
	 */
	public static List<POQDSubscribeThreeLayerModel> getSubscribeModels = new ArrayList<POQDSubscribeThreeLayerModel>();

	/**
	 * Builds rows in display order. For author A with items A1 and A2, and author B with none, the
	 * list becomes A, A1, A2, B, so position 2 binds A2 as a detail row. Header rows copy name,
	 * member id and photo; detail rows also copy the content type. A null top-level list or info
	 * list throws here, inside the constructor.
	 */
	private void getAllArrayList() {
		// Clearing first keeps rows from a previous model out of the rebuilt list.
		getSubscribeModels.clear();
		int oneget_info_size = subscribeOneLayerModel.getList().size();
		for (int i = 0; i < oneget_info_size; i++) {
			POQDSubscribeThreeLayerModel one = new POQDSubscribeThreeLayerModel();
			one.setTitle(subscribeOneLayerModel.getList().get(i).getRealname());
			one.setId(subscribeOneLayerModel.getList().get(i).getMid());
			one.setDescription("订阅大标题");
			one.setLitpic(subscribeOneLayerModel.getList().get(i).getPhoto());
			getSubscribeModels.add(one);

			for (int twoget_info_size = 0; twoget_info_size < subscribeOneLayerModel
					.getList().get(i).getInfolist().size(); twoget_info_size++) {
				POQDSubscribeThreeLayerModel two = new POQDSubscribeThreeLayerModel();
				two.setTitle(subscribeOneLayerModel.getList().get(i)
						.getInfolist().get(twoget_info_size).getTitle());
				two.setId(subscribeOneLayerModel.getList().get(i).getInfolist()
						.get(twoget_info_size).getId());
				two.setDescription(subscribeOneLayerModel.getList().get(i)
						.getInfolist().get(twoget_info_size).getDescription());
				two.setLitpic(subscribeOneLayerModel.getList().get(i)
						.getInfolist().get(twoget_info_size).getLitpic());
				two.setContype(subscribeOneLayerModel.getList().get(i)
						.getInfolist().get(twoget_info_size).getContype());
				getSubscribeModels.add(two);
			}
		}
	}

	public POQDSubscribeListAdapterLogical(
			LinearLayout listview_subscribe_interval_item_LinearLayout,
			RelativeLayout listview_subscribe_one_item_RelativeLayout,
			RelativeLayout listview_subscribe_item_layout,
			ImageView listview_subscribe_item_img,
			TextView listview_subscribe_item_title,
			TextView listview_subscribe_item_desc_title,
			ImageView listview_subscribe_one_item_ImageView,
			POQDSubscribeOneLayerModel subscribeOneLayerModel,
			TextView listview_subscribe_one_item_TextView) {
		this.listview_subscribe_interval_item_LinearLayout = listview_subscribe_interval_item_LinearLayout;
		this.listview_subscribe_one_item_RelativeLayout = listview_subscribe_one_item_RelativeLayout;
		this.listview_subscribe_item_img = listview_subscribe_item_img;
		this.listview_subscribe_item_title = listview_subscribe_item_title;
		this.listview_subscribe_item_desc_title = listview_subscribe_item_desc_title;
		this.listview_subscribe_one_item_ImageView = listview_subscribe_one_item_ImageView;
		this.subscribeOneLayerModel = subscribeOneLayerModel;
		this.listview_subscribe_item_layout = listview_subscribe_item_layout;
		this.listview_subscribe_one_item_TextView = listview_subscribe_one_item_TextView;
		// Runs last so the model field is already assigned when the list is built.
		this.getAllArrayList();
	}

	/**
	 * Binds the row at the given position. The visibility checks exist because these views may
	 * still be in the other row form from an earlier call, so each branch switches the header and
	 * detail layouts before filling in text and images.
	 */
	public void SubscribeListAdapterLogicalInit(final int position) {
		try {

			// Position 0 is always bound in header form first. When the first row is a header, the
			// marker branch below then sets the same views again.
			if (position == 0) {
				if (listview_subscribe_interval_item_LinearLayout
						.getVisibility() == View.GONE) {
					listview_subscribe_interval_item_LinearLayout
							.setVisibility(View.VISIBLE);
					listview_subscribe_one_item_RelativeLayout
							.setVisibility(View.VISIBLE);
				}
				listview_subscribe_one_item_TextView
						.setText(getSubscribeModels.get(position).getTitle());
				String pid = getSubscribeModels.get(position).getLitpic();
				POQDConstant.finalBitmap.display(
						listview_subscribe_one_item_ImageView, pid);
				listview_subscribe_item_layout.setVisibility(View.GONE);
			}

			if (getSubscribeModels.get(position).getDescription().equals("订阅大标题")) {

				// Only the interval layout is checked, which assumes the interval and one-item
				// layouts are always shown and hidden together, as every branch here does.
				if (listview_subscribe_interval_item_LinearLayout
						.getVisibility() == View.GONE) {
					listview_subscribe_interval_item_LinearLayout
							.setVisibility(View.VISIBLE);
					listview_subscribe_one_item_RelativeLayout
							.setVisibility(View.VISIBLE);
				}
				listview_subscribe_one_item_TextView
						.setText(getSubscribeModels.get(position).getTitle());
				String pid = getSubscribeModels.get(position).getLitpic();
				POQDConstant.finalBitmap.display(
						listview_subscribe_one_item_ImageView, pid);
				listview_subscribe_item_layout.setVisibility(View.GONE);
			} else {

				// Either condition means the views are not fully in detail form, so the header
				// layouts are hidden and the detail layout is shown.
				if (listview_subscribe_item_layout.getVisibility() == View.GONE
						|| listview_subscribe_interval_item_LinearLayout
								.getVisibility() == View.VISIBLE) {
					listview_subscribe_item_layout.setVisibility(View.VISIBLE);
					listview_subscribe_interval_item_LinearLayout
							.setVisibility(View.GONE);
					listview_subscribe_one_item_RelativeLayout
							.setVisibility(View.GONE);
				}
				String pid = getSubscribeModels.get(position).getLitpic();
				// An empty picture string hides the thumbnail. A non-empty one makes it visible
				// again before loading, since an earlier binding may have hidden it.
				if (pid.equals("")) {
					listview_subscribe_item_img.setVisibility(View.GONE);
				} else {
					listview_subscribe_item_img.setVisibility(View.VISIBLE);
					POQDConstant.finalBitmap.display(
							listview_subscribe_item_img, pid);
				}
				listview_subscribe_item_title
						.setText(getSubscribeModels.get(position).getTitle());
				listview_subscribe_item_desc_title
						.setText(getSubscribeModels.get(position)
								.getDescription());
			}
		} catch (Exception e) {
			// Any exception, such as a position past the end of the list, is printed, and the
			// views keep whatever state was set before the failure.
			e.printStackTrace();
		}
	}

}
