/*
 * Ties one tab label to one pager page. The constructor registers this object as the label's click
 * listener, and a click selects the tab through the static selectTab, then moves the pager.
 */
package com.melnedor.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnedor.views.POQDHorizontalScrollView;

/**
 * A tap on a channel tab selects it and shows its page.
 */
public class POQDHScrollViewSetOnItemClickListener implements View.OnClickListener {

	private final ViewPager viewPager;
	/**
	 * Used as both the tab index and the page index, so tabs and pages must share one order.
	 */
	private final int index;

	public POQDHScrollViewSetOnItemClickListener(LinearLayout itemLinearLayout, ViewPager viewPager, TextView itemTextView,
			int index, LinearLayout.LayoutParams params) {
		this.viewPager = viewPager;
		this.index = index;
		itemTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		POQDHorizontalScrollView.selectTab(index);
		viewPager.setCurrentItem(index);
	}
}
