/*
 * Callback that reports a clicked item view and its position.
 */
package com.melnedor.utils;

import android.view.View;

public interface RecycleItemClickListener {
    public void onItemClick(View view , int position);
}
