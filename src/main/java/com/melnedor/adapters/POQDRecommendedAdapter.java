package com.melnedor.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDFragmentLogical;

/**
 * The referrer screen's pages: one per RecommendedMessage label, each page's fragment chosen by
 * POQDFragmentLogical.
 */
public class POQDRecommendedAdapter extends FragmentPagerAdapter {

	public POQDRecommendedAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return POQDConstant.RecommendedMessage[position];
	}

	@Override
	public int getCount() {
		return POQDConstant.RecommendedMessage.length;
	}

	@Override
	public Fragment getItem(int position) {
		return POQDFragmentLogical.disPlayRecommendedFragment(position);
	}
}
