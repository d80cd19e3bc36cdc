/*
 * Registers one click listener on each of the editor's two grids. Each listener copies the tapped
 * item into the other grid's adapter, then removes it from its own, so one tap changes both lists.
 * The chosen grid also ignores a tap when dropAt reports true for that position.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.qdxwView.gridView.dgridView.WalkCloudsDragGrid;
import com.qdxwView.gridView.dgridView.WalkCloudsOtherGridView;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsOtherAdapter;

/**
 * Channel editor taps: a chosen channel moves to the other channels (the first, 头条, stays), an
 * other channel moves to the end of the chosen ones.
 */
public class POQDGridViewSetOnItemClickListener {

	public POQDGridViewSetOnItemClickListener(Context context, final WalkCloudsDragGrid userGridView,
			WalkCloudsOtherGridView otherGridView, final WalkCloudsDragAdapter userAdapter,
			final WalkCloudsOtherAdapter otherAdapter) {
		userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (userGridView.dropAt(position) || position == 0) {
					return;
				}
				// The item is read and added before remove(position) runs, while position still
				// names the tapped channel.
				otherAdapter.addItem(userAdapter.getItem(position));
				userAdapter.remove(position);
			}
		});
		otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				userAdapter.addItem(otherAdapter.getItem(position));
				otherAdapter.remove(position);
			}
		});
	}
}
