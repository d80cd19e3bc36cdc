package com.melnedor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.models.NewsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each position's row view is inflated and filled once, then cached in viewMap with the
 * convertView argument ignored. The cache is cleared whenever the adapter is notified of a change,
 * so rows are rebuilt from the current items.
 */
public class CollectAdapter extends ArrayAdapter<NewsBean> {
    private TextView tite_desc;
    private Context mContext;


    private Map<Integer, View> viewMap = new HashMap<Integer, View>();// 用来存放转换视图，position为键，view为值

    public CollectAdapter(Context context, List<NewsBean> media, int rId) {
        super(context, 0, media);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = viewMap.get(position);  // 根据position取出相应的View
        if (v == null) { // 如果没有，则进行解析
            // The cast requires getContext() to be an Activity; any other Context throws
            // ClassCastException here.
            v = ((Activity) this.getContext()).getLayoutInflater()
                    .inflate(R.layout.my_collect_item, null);
            NewsBean item = getItem(position);
            tite_desc = (TextView) v.findViewById(R.id.comments_desc_title);
            tite_desc.setText(item.getDescTitle());
            viewMap.put(position, v);// 并存入缓存中
        }

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        viewMap.clear();
        super.notifyDataSetChanged();
    }



}
