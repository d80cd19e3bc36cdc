/*
 * RecyclerView adapter that shows a list of GalleryModel items, each inflated from one layout into
 * a HotDailyFocusItemViewHolder. Callers replace the list with setItems and may set a fixed item
 * width and a click key, and both are read only at bind time. None of the setters notifies
 * observers, so the caller must follow setItems with a notify call.
 */
package com.sylato.rmt.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sylato.rmt.R;
import com.sylato.rmt.repository.GalleryModel;

import java.util.ArrayList;
import java.util.List;

public class HotDailyFocusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private Context mContext;
    /**
     * Passed to every holder on bind; it stays empty until setOnClickKey is called.
     */
    private String onClickKey = "";
    /**
     * Zero means the width from the item layout is kept.
     */
    private int width;
    @NonNull
    private final ArrayList<GalleryModel> mDatas = new ArrayList<>();

    HotDailyFocusListAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryModel itemValue = mDatas.get(position);
        if (holder instanceof HotDailyFocusItemViewHolder) {
            // A nonzero width overrides the inflated layout params. Views already bound keep their
            // old width until they are bound again.
            if (width != 0) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = this.width;
                }
            }
            ((HotDailyFocusItemViewHolder) holder).setItemValue(mContext,itemValue, onClickKey, position == 0, position == mDatas.size() - 1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hot_daily_focus_item_view_layout, parent, false);
        return new HotDailyFocusItemViewHolder(mContext, itemView);
    }


    public void setItems(@Nullable List<GalleryModel> items) {
        // Clearing first means null or empty input leaves the list empty instead of keeping the
        // previous items.
        this.mDatas.clear();
        if (items != null && !items.isEmpty()) {
            this.mDatas.addAll(items);
        }
    }

    public void setOnClickKey(String key) {
        this.onClickKey = key;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
