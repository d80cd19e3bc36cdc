/*
 * Turns a collection model's data list into a static list of header-form rows and binds one row at
 * a time into a fixed set of views. The constructor stores the views and the model, then rebuilds
 * the shared static list, replacing rows from any earlier instance. Each data entry yields exactly
 * one row carrying its title, id, picture and a fixed marker description, with no detail rows
 * beneath it. SubscribeListAdapterLogicalInit chooses header or detail form by comparing a row's
 * description with that marker.
 */
package com.melnedor.logical;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDCollectionOneModel;
import com.melnedor.models.POQDSubscribeThreeLayerModel;

import java.util.ArrayList;
import java.util.List;

public class POQDSubscribeListAdapterLogical2 {
	POQDCollectionOneModel subscribeOneLayerModel = null;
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
	 * Static and public, so it is shared by all instances of this class and is separate from the
	 * list of the same name in POQDSubscribeListAdapterLogical.
	 */
	public static List<POQDSubscribeThreeLayerModel> getSubscribeModels = new ArrayList<POQDSubscribeThreeLayerModel>();

	/**
	 * Produces one row per data entry, in order: three entries give rows 0 to 2, each carrying the
	 * marker. A null data list throws from the constructor.
	 */
	private void getAllArrayList() {
		// Clearing first drops rows built from a previous collection model.
		getSubscribeModels.clear();
		int oneget_info_size = subscribeOneLayerModel.getData().size();
		for (int i = 0; i < oneget_info_size; i++) {
			POQDSubscribeThreeLayerModel one = new POQDSubscribeThreeLayerModel();
			one.setTitle(subscribeOneLayerModel.getData().get(i).getTitle());
			one.setId(subscribeOneLayerModel.getData().get(i).getID());
			one.setDescription("订阅大标题");
			one.setLitpic(subscribeOneLayerModel.getData().get(i).getPic());
			getSubscribeModels.add(one);

		}
	}

	public POQDSubscribeListAdapterLogical2(
			LinearLayout listview_subscribe_interval_item_LinearLayout,
			RelativeLayout listview_subscribe_one_item_RelativeLayout,
			RelativeLayout listview_subscribe_item_layout,
			ImageView listview_subscribe_item_img,
			TextView listview_subscribe_item_title,
			TextView listview_subscribe_item_desc_title,
			ImageView listview_subscribe_one_item_ImageView,
			POQDCollectionOneModel subscribeOneLayerModel,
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
		// Called after every field is assigned, because the list is built from the stored model.
		this.getAllArrayList();
	}

	/**
	 * Binds one position. Every row built here carries the marker, so such rows render in header
	 * form, with the title and picture in the one-item views and the detail layout hidden.
	 */
	public void SubscribeListAdapterLogicalInit(final int position) {
		try {

			// Position 0 is set in header form before the marker test, which then applies the same
			// header binding again for a marker row.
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

				// Only the interval layout's state is checked, which relies on it and the one-item
				// layout always being toggled together.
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

				// Detail form is reached only by a row whose description differs from the marker.
				// The views are switched whenever any part of header form is still showing.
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
				// An empty picture hides the detail thumbnail. A non-empty one shows it again
				// before loading, since an earlier binding may have hidden it.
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
			// Errors such as an out-of-range position are printed and swallowed, leaving the views
			// as far as they had been set.
			e.printStackTrace();
		}
	}

}
