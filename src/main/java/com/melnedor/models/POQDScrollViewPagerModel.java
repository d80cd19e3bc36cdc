/*
 * Bundles four views of one list row so code can pass and keep them as one object. Each is a
 * public field with a matching getter and setter, and nothing here inflates, finds or changes a
 * view.
 */
package com.melnedor.models;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

/**
 * The views of a list row's poster pager: the pager, its page count, dots and title.
 */
public class POQDScrollViewPagerModel {

	/**
	 * All four fields are null until set, and the object keeps its views referenced for as long as
	 * it is held.
	 */
	public WalkCloudsViewPager mPosterPager;
	public TextView listview_viewpager_count;
	public LinearLayout listview_viewpager_points;
	public TextView listview_viewpager_title;

	public WalkCloudsViewPager getmPosterPager() {
		return mPosterPager;
	}

	public void setmPosterPager(WalkCloudsViewPager mPosterPager) {
		this.mPosterPager = mPosterPager;
	}

	public TextView getListview_viewpager_count() {
		return listview_viewpager_count;
	}

	public void setListview_viewpager_count(TextView listview_viewpager_count) {
		this.listview_viewpager_count = listview_viewpager_count;
	}

	public LinearLayout getListview_viewpager_points() {
		return listview_viewpager_points;
	}

	public void setListview_viewpager_points(LinearLayout listview_viewpager_points) {
		this.listview_viewpager_points = listview_viewpager_points;
	}

	public TextView getListview_viewpager_title() {
		return listview_viewpager_title;
	}

	public void setListview_viewpager_title(TextView listview_viewpager_title) {
		this.listview_viewpager_title = listview_viewpager_title;
	}
}
