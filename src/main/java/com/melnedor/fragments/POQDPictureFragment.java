/*
 * Builds the picture channel list. onCreateView requests one page of 20 posts into the list view
 * inherited from POQDBaseFragment, then registers pull-to-refresh and item-click listeners. The
 * request, refresh listener, page record and item-click listener all use
 * POQDConstant.POQHorizontalScrollViewTitle[2] as the list key, so they must stay in step.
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

public class POQDPictureFragment extends  POQDBaseFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		// 获取ListView
		mRefreshListView = (WalkCloudsRefreshListView) view.findViewById(R.id.fragment_local_layout_RefreshListView);
		//加载网址
		String url = "http://mapp.example/api/posts.ashx?action=list&per=20&page=" + pager + POQDConstant.POQDPictureModuleIDUrl;
		//判断是哪个频道   -- 将对应的city名保存
		getPosition(POQDConstant.POQDAllTitle[2]);
		// The request starts before the page is stored in PageHashMap below.
		httpUtils.asynGet(getActivity(), url, mRefreshListView, POQDConstant.POQHorizontalScrollViewTitle[2]);
		// 开始下拉刷新
		new POQDListViewSetOnRefreshListener(getActivity(), mRefreshListView, POQDConstant.POQHorizontalScrollViewTitle[2]);
		// 将页码存入Map中对应的页码键中  -- 用于之后获取下一页
		POQDConstant.PageHashMap.put(POQDConstant.POQHorizontalScrollViewTitle[2], pager);
		// 对list里的item添加点击事件 -- 跳转相关文章
		new POQDListViewSetOnItemClickListener(getActivity(), mRefreshListView, POQDConstant.POQHorizontalScrollViewTitle[2]);
		
		return view;
	}

}
