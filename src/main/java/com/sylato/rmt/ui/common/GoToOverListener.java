package com.sylato.rmt.ui.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its listener when a vertical list, scrolled by the user or by code, comes to rest against
 * its top or its bottom end.
 */
public class GoToOverListener extends RecyclerView.OnScrollListener {

    public interface OnOverListener {
        void onScrollToTop();

        void onScrollToBottom();
    }

    @Nullable
    private OnOverListener onOverListener;

    public void setOnOverListener(@Nullable OnOverListener listener) {
        this.onOverListener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        OnOverListener listener = onOverListener;
        if (listener == null || newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (!recyclerView.canScrollVertically(1)) {
            listener.onScrollToBottom();
        } else if (!recyclerView.canScrollVertically(-1)) {
            listener.onScrollToTop();
        }
    }
}
