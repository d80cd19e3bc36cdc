// Stand-in for the qdxwView channel grid (not served): the user's channels, in the order they show; remembers whether the user changed them.
package com.qdxwView.gridView.dgridView.adapter;

import android.content.Context;

import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.List;

public class WalkCloudsDragAdapter extends WalkCloudsOtherAdapter {

    private boolean listChanged;

    public WalkCloudsDragAdapter(Context context, List<WalkCloudsChannelItem> channelList) {
        super(context, channelList);
    }

    @Override
    public void addItem(WalkCloudsChannelItem item) {
        listChanged = true;
        super.addItem(item);
    }

    @Override
    public void remove(int position) {
        listChanged = true;
        super.remove(position);
    }

    /** Moves the channel at dragPosition to dropPosition. */
    public void exchange(int dragPosition, int dropPosition) {
        if (dragPosition == dropPosition) {
            return;
        }
        channelList.add(dropPosition, channelList.remove(dragPosition));
        listChanged = true;
        notifyDataSetChanged();
    }

    public boolean isListChanged() {
        return listChanged;
    }
}
