/*
 * Sports tab: inflates the shared local-news layout and builds the list URL from the base
 * fragment's pager value and the sports module id. It then starts the load and the refresh
 * listener, both keyed by POQDAllTitle[4], and stores the page under that key. The click listener
 * gets POQHorizontalScrollViewTitle[0] instead, so onItemClick routes sports rows by that key.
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

/**
 * 体育的Fragment
 *
 */
public class POQDSportsFragment extends POQDBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View sport_layout = inflater.inflate(R.layout.fragment_local_layout,
                null);
        mRefreshListView = (WalkCloudsRefreshListView) sport_layout
                .findViewById(R.id.fragment_local_layout_RefreshListView);
        // pager is appended right after "page=", and the module-id suffix follows it as extra
        // query text.
        String url = "http://mapp.news.example/api/posts.ashx?action=list&per=20&page="
                + pager + POQDConstant.POQDSportsModuleIDUrl;
        getPosition(POQDConstant.POQDAllTitle[4]);

        // 联网请求数据------------------运动的
        httpUtils.asynGet(getActivity(), url, mRefreshListView,
                POQDConstant.POQDAllTitle[4]);

        new POQDListViewSetOnRefreshListener(
                getActivity(), mRefreshListView,
                POQDConstant.POQDAllTitle[4]);

        POQDConstant.PageHashMap.put(POQDConstant.POQDAllTitle[4], pager);
        new POQDListViewSetOnItemClickListener(getActivity(), mRefreshListView,
                POQDConstant.POQHorizontalScrollViewTitle[0]);
        return sport_layout;
    }
}
