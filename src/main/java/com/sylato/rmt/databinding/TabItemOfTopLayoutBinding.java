/*
 * Binds the top tab item layout to its dot and title views. bind checks the dot, indicator image
 * and title IDs in that order and throws for the first one missing. Once all three are found, it
 * casts the root to ConstraintLayout; inflate inflates the layout first and then calls bind.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.ui.view.DotView;

public final class TabItemOfTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotView topTabDot;

  @NonNull
  public final AppBaseTextView topTabTitle;

  /**
   * Keeps the dot and the title, while the indicator image is required by bind but gets no field.
   * The bottom tab binding is the reverse: it keeps its icon and leaves its dot without a field.
   */
  private TabItemOfTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotView topTabDot, @NonNull ImageView topTabIndicator,
      @NonNull AppBaseTextView topTabTitle) {
    this.rootView = rootView;
    this.topTabDot = topTabDot;
    this.topTabTitle = topTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemOfTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_item_of_top_layout, parent, false);
    // attachToParent only decides whether addView runs; inflation itself never attaches, so the
    // returned binding's root is the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemOfTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topTabDot;
      DotView topTabDot = rootView.findViewById(id);
      if (topTabDot == null) {
        break missingId;
      }

      id = R.id.topTabIndicator;
      ImageView topTabIndicator = rootView.findViewById(id);
      if (topTabIndicator == null) {
        break missingId;
      }

      id = R.id.topTabTitle;
      AppBaseTextView topTabTitle = rootView.findViewById(id);
      if (topTabTitle == null) {
        break missingId;
      }

      return new TabItemOfTopLayoutBinding((ConstraintLayout) rootView, topTabDot, topTabIndicator,
          topTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
