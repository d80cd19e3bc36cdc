// Stand-in for the qdxwView channel grid (not served): the channels the user has not chosen, one cell each.
package com.qdxwView.gridView.dgridView.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.List;

public class WalkCloudsOtherAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<WalkCloudsChannelItem> channelList;

    public WalkCloudsOtherAdapter(Context context, List<WalkCloudsChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public WalkCloudsChannelItem getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setText(getItem(position).getName());
        return cell;
    }

    public List<WalkCloudsChannelItem> getChannnelLst() {
        return channelList;
    }

    public void addItem(WalkCloudsChannelItem item) {
        channelList.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        channelList.remove(position);
        notifyDataSetChanged();
    }
}
