/*
 * Base for the list fragments: it holds a refresh list view, one shared HTTP helper, a page
 * counter starting at 1 and a position, plus a lookup from title to index.
 */
package com.melnedor.fragments;

import androidx.fragment.app.Fragment;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;

//封装一些fragment的基类方法
public class POQDBaseFragment extends Fragment {
	public WalkCloudsRefreshListView mRefreshListView;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	public int pager = 1;
	public int position;
	
	// 通过对应名称返回对应的索引值
	public  int getPosition(String ceshi) {
		int itemPosition = 0;
		// Every title is scanned with no early exit, so a repeated title yields its last index and
		// an unmatched name leaves 0.
		for (int i = 0; i < POQDConstant.POQHorizontalScrollViewTitle.length; i++) {
			if (ceshi.equals(POQDConstant.POQHorizontalScrollViewTitle[i])) {
				itemPosition = i;
			}
		}
		return itemPosition;
	}
	
}
