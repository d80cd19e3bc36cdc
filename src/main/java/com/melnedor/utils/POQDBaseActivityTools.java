package com.melnedor.utils;

import android.app.Activity;

import com.melnedor.constant.POQDConstant;
import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Screen size, cache-directory and channel-list helpers shared by the old app's screens.
 */
public class POQDBaseActivityTools {

	/** The screen width in pixels. */
	public static int getWindowsWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** Deletes the directory and everything under it; true when it is gone. */
	public static boolean deleteDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return false;
		}
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				ok &= file.isDirectory() ? deleteDirectory(file.getPath()) : file.delete();
			}
		}
		return ok && dir.delete();
	}

	/** The channels the main screen shows, in their order. */
	public static List<WalkCloudsChannelItem> getUserChannel() {
		ArrayList<WalkCloudsChannelItem> list = new ArrayList<>();
		for (String name : POQDConstant.POQChanelList) {
			list.add(new WalkCloudsChannelItem(name, list.size()));
		}
		return list;
	}

	/** The server's other channels (every channel of TitleMessageHashMap not shown), by name. */
	public List<WalkCloudsChannelItem> getOtherChannel() {
		ArrayList<WalkCloudsChannelItem> list = new ArrayList<>();
		for (String name : new TreeSet<>(POQDConstant.TitleMessageHashMap.keySet())) {
			if (!POQDConstant.POQChanelList.contains(name)) {
				list.add(new WalkCloudsChannelItem(name, list.size()));
			}
		}
		return list;
	}
}
