// Stand-in for the walkclouds widget library (com.qdxwView) (not served): pull-to-refresh ListView.
package com.qdxwView.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;

public class WalkCloudsRefreshListView extends PullToRefreshBase<ListView> {

    public WalkCloudsRefreshListView(Context context) {
        super(context);
    }

    public WalkCloudsRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
