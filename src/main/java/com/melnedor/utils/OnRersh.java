package com.melnedor.utils;

import com.melnedor.views.FooterView;
import com.melnedor.views.HeaderView;
import com.melnedor.views.MyListView;

/**
 * Told when MyListView's header or footer asks for a refresh.
 */
public interface OnRersh {

	void OnHeaderRershListen(MyListView listView, HeaderView headerView);

	void OnFooterRershListen(MyListView listView, FooterView footerView);
}
