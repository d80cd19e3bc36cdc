/*
 * Writes the chosen channel list to preferences and publishes its titles. The constructor stores
 * the context and chosen-channel adapter in static fields, and the static saveChannel reads them,
 * so an instance must be built before saveChannel is called.
 */
package com.melnedor.logical;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnedor.constant.POQDConstant;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsOtherAdapter;
import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.List;

/**
 * Saves the channel editor's choice: the chosen channels under keys "0", "1", ... of
 * "channel_info", in order, where the main screen reads them back.
 */
public class POQDChannelActivityLogical {

	private static Context context;
	private static WalkCloudsDragAdapter userAdapter;

	public POQDChannelActivityLogical(Context context, WalkCloudsDragAdapter userAdapter, WalkCloudsOtherAdapter otherAdapter) {
		POQDChannelActivityLogical.context = context;
		POQDChannelActivityLogical.userAdapter = userAdapter;
	}

	public static void saveChannel() {
		List<WalkCloudsChannelItem> channels = userAdapter.getChannnelLst();
		// clear() first drops every old key, so a list that shrank from 5 to 3 channels leaves no
		// stale "3" or "4".
		SharedPreferences.Editor editor = context.getSharedPreferences("channel_info", Context.MODE_PRIVATE).edit().clear();
		String[] titles = new String[channels.size()];
		for (int i = 0; i < channels.size(); i++) {
			// Renumbers each item's order id to its position in the list.
			channels.get(i).setOrderId(i);
			titles[i] = channels.get(i).getName();
			editor.putString(String.valueOf(i), titles[i]);
		}
		editor.commit();
		POQDConstant.POQHorizontalScrollViewTitle = titles;
	}
}
