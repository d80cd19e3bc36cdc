package com.melnedor.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDFragmentLogical;

/**
 * The subscription screen's pages: one per SubscribeListMessage label, each page's fragment
 * chosen by POQDFragmentLogical and given the screen's context (the pager's, when none was given).
 */
public class POQDSubscribeAdapter extends FragmentPagerAdapter {

	private Context context;

	public POQDSubscribeAdapter(FragmentManager fm) {
		this(fm, null);
	}

	public POQDSubscribeAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return POQDConstant.SubscribeListMessage[position];
	}

	@Override
	public int getCount() {
		return POQDConstant.SubscribeListMessage.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (context == null) {
			context = container.getContext();
		}
		return super.instantiateItem(container, position);
	}

	@Override
	public Fragment getItem(int position) {
		return POQDFragmentLogical.disPlayFragment(position, context);
	}
}
