/*
 * Shows the events list. It inflates the shared list layout and starts an asynchronous first-page
 * request through an HTTP helper that is given the loading layout. It then attaches
 * pull-to-refresh and item-click handlers and stores the starting page number under the events
 * title key. Everything happens in onCreateView, so each new view issues a fresh page-1 request.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDEventsFragment extends POQDBaseFragment {
	RelativeLayout fragment_local_layout_default_process;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		mRefreshListView = (WalkCloudsRefreshListView) view.findViewById(R.id.fragment_local_layout_RefreshListView);
		// The progress layout is looked up so it can be passed to a separate HTTP helper built on
		// the next lines; that local helper hides the inherited httpUtils field for the rest of
		// this method.
		fragment_local_layout_default_process=(RelativeLayout) view.findViewById(R.id.fragment_local_layout_default_process);
		// 实例化一个联系网络的对象
		POQDHttpUtils httpUtils=new POQDHttpUtils(fragment_local_layout_default_process);
		//实例化URl
		String urlDefault = "http://mapp.portal.example/api/posts.ashx?action=list&per=20&page=" + pager+ POQDConstant.POQDEventsModuleIDUrl;
		// 联网,请求数据
		getPosition(POQDConstant.POQDAllTitle[1]);
		// The request, the refresh listener and the page map entry all use the scroll-view title
		// at index 1 as their key.
		httpUtils.asynGet(getActivity(), urlDefault, mRefreshListView,POQDConstant.POQHorizontalScrollViewTitle[1]);
		// 下拉刷新功能
		new POQDListViewSetOnRefreshListener(getActivity(), mRefreshListView, POQDConstant.POQHorizontalScrollViewTitle[1]);
		// Records pager, which is 1 at this point, under the same key the fetch and refresh
		// listener were given.
		POQDConstant.PageHashMap.put(POQDConstant.POQHorizontalScrollViewTitle[1], pager);
		 // LisiView的item的事件处理
		new POQDListViewSetOnItemClickListener(getActivity(), mRefreshListView, POQDConstant.POQHorizontalScrollViewTitle[0]);
		return view;
	}

}
