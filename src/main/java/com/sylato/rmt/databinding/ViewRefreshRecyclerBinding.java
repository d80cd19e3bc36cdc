/*
 * Exposes its root through getRoot typed as CustomSwipeRefreshLayout, so callers reach the refresh
 * layout without a cast.
 */
package com.sylato.rmt.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.ui.view.CustomSwipeRefreshLayout;

public final class ViewRefreshRecyclerBinding implements ViewBinding {
  @NonNull
  private CustomSwipeRefreshLayout rootView;

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }
}
