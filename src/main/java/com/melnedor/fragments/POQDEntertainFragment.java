/*
 * Shows the entertainment list. It inflates the shared list layout and fetches the first page
 * asynchronously through the inherited HTTP helper. It then attaches pull-to-refresh and
 * item-click handlers and records the current page under a title key.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDEntertainFragment extends POQDBaseFragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		mRefreshListView=(WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		
		// pager is still 1 here, so the request asks for page 1 with 20 posts per page, followed
		// by the module's id query part.
		String urlDefault="http://mapp.portal.example/api/posts.ashx?action=list&per=20&page="+
				pager+POQDConstant.POQDEntertainmentModuleIDUrl;
		getPosition(POQDConstant.POQDAllTitle[3]);
		// The fetch, the refresh listener and the page map all use the all-titles entry at index 3
		// as their key.
		httpUtils.asynGet(getActivity(), urlDefault, mRefreshListView, POQDConstant.POQDAllTitle[3]);
		// 下拉刷新功能
		new POQDListViewSetOnRefreshListener(getActivity(), mRefreshListView, POQDConstant.POQDAllTitle[3]);
		POQDConstant.PageHashMap.put(POQDConstant.POQDAllTitle[3],pager);
		 // LisiView的item的事件处理
		new POQDListViewSetOnItemClickListener(getActivity(), mRefreshListView, POQDConstant.POQHorizontalScrollViewTitle[0]);
		return view;
	}

}
