/*
 * Stores the context, refresh list view and QDMA string for one list. Its pager field starts at 1,
 * and the constructor calls RefreshMessageUI, whose body is empty.
 */
package com.melnedor.logical;

import android.content.Context;

import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 刷新页面请求数据逻辑
 */
public class POQDRefreshListLogical {
    public POQDHttpUtils httpUtils = new POQDHttpUtils();
    /**
     * Public and mutable, so any holder of the instance can read or change it directly.
     */
    public int pager = 1;
    public String QDMA;
    private Context context;
    private WalkCloudsRefreshListView mlistView;

    public POQDRefreshListLogical(Context context, final WalkCloudsRefreshListView mlistView, String QDMA) {
        this.QDMA = QDMA;
        this.context = context;
        this.mlistView = mlistView;
        RefreshMessageUI();
    }

    private void RefreshMessageUI() {
    }
}
