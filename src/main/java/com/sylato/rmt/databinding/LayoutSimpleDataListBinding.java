/*
 * Gives typed access to a refreshable list layout: a BaseRecycleView and a
 * CustomSwipeRefreshLayout under a ConstraintLayout root. inflate creates the layout from its
 * resource and passes the root to bind. bind looks up the list, the refresh layout and a
 * NestedScrollableHost by ID and throws naming the first one missing.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseRecycleView;
import com.sylato.rmt.ui.view.CustomSwipeRefreshLayout;

import sylato.banner.NestedScrollableHost;

public final class LayoutSimpleDataListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView dataList;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private LayoutSimpleDataListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView dataList, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull NestedScrollableHost scrollableHost) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. The view is then added by hand when attachToParent is true, while
    // the parent still supplies layout parameters during inflation.
    View root = inflater.inflate(R.layout.layout_simple_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleDataListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.myInteractiveDataList;
      BaseRecycleView dataList = rootView.findViewById(id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.myInteractiveRefreshLL;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollableFL;
      NestedScrollableHost scrollableHost = rootView.findViewById(id);
      if (scrollableHost == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutSimpleDataListBinding((ConstraintLayout) rootView, dataList, refreshLayout,
          scrollableHost);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
