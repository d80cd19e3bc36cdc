/*
 * Binds the mss section layout: a title, a more text, a BaseRecycleView list, a ScrollBar
 * indicator and a NestedScrollableHost, each exposed as a final field. inflate creates the view
 * tree from its resource and passes the root to bind. bind checks the five children in order and
 * either builds the instance or throws for the first one missing.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.ScrollBar;
import com.sylato.rmt.ui.view.BaseRecycleView;

import sylato.banner.NestedScrollableHost;

public final class ItemMssBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollBar mssIndicator;

  @NonNull
  public final BaseRecycleView mssListView;

  @NonNull
  public final TextView mssMore;

  @NonNull
  public final TextView mssTitle;

  @NonNull
  public final NestedScrollableHost nestedScrollableFL;

  private ItemMssBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollBar mssIndicator,
      @NonNull BaseRecycleView mssListView, @NonNull TextView mssMore, @NonNull TextView mssTitle,
      @NonNull NestedScrollableHost nestedScrollableFL) {
    this.rootView = rootView;
    this.mssIndicator = mssIndicator;
    this.mssListView = mssListView;
    this.mssMore = mssMore;
    this.mssTitle = mssTitle;
    this.nestedScrollableFL = nestedScrollableFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment off lets the parent's layout parameters apply to the
    // root. When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_mss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMssBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after a break id names the view that failed.
      // For example, with mssIndicator and mssListView found but mssMore absent, the error reports
      // R.id.mssMore.
      id = R.id.mssIndicator;
      ScrollBar mssIndicator = rootView.findViewById(id);
      if (mssIndicator == null) {
        break missingId;
      }

      id = R.id.mssListView;
      BaseRecycleView mssListView = rootView.findViewById(id);
      if (mssListView == null) {
        break missingId;
      }

      id = R.id.mssMore;
      TextView mssMore = rootView.findViewById(id);
      if (mssMore == null) {
        break missingId;
      }

      id = R.id.mssTitle;
      TextView mssTitle = rootView.findViewById(id);
      if (mssTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollableFL;
      // NestedScrollableHost comes from the sylato.banner package. As with every lookup here, a
      // view with this id but of a different class fails the generic assignment with
      // ClassCastException.
      NestedScrollableHost nestedScrollableFL = rootView.findViewById(id);
      if (nestedScrollableFL == null) {
        break missingId;
      }

      return new ItemMssBinding((ConstraintLayout) rootView, mssIndicator, mssListView, mssMore,
          mssTitle, nestedScrollableFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
