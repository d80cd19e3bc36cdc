package com.melnedor.listeners;

import androidx.viewpager.widget.ViewPager;

import com.melnedor.views.POQDHorizontalScrollView;

/**
 * A swipe to another channel page selects its tab in the channel strip.
 */
public class POQDOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ViewPager viewPager;

	public POQDOnPageChangeListener(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		POQDHorizontalScrollView.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
