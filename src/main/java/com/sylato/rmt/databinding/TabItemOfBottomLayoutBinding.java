/*
 * Binds the bottom tab item layout to its icon and title, either after inflating it or from an
 * existing view. bind requires three IDs in order: the dot, the icon and the title. It throws
 * naming the first one absent, then casts the root to ConstraintLayout, so the layout's root must
 * be one.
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

public final class TabItemOfBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomTabIcon;

  @NonNull
  public final AppBaseTextView bottomTabTitle;

  /**
   * The DotView is found by bind and passed in, but only the icon and the title are stored.
   */
  private TabItemOfBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotView bottomTabDot, @NonNull ImageView bottomTabIcon,
      @NonNull AppBaseTextView bottomTabTitle) {
    this.rootView = rootView;
    this.bottomTabIcon = bottomTabIcon;
    this.bottomTabTitle = bottomTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemOfBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout parameters from the
    // parent; addView then attaches it only when the caller asked.
    View root = inflater.inflate(R.layout.tab_item_of_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemOfBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomTabDot;
      DotView bottomTabDot = rootView.findViewById(id);
      if (bottomTabDot == null) {
        break missingId;
      }

      id = R.id.bottomTabIcon;
      ImageView bottomTabIcon = rootView.findViewById(id);
      if (bottomTabIcon == null) {
        break missingId;
      }

      id = R.id.bottomTabTitle;
      AppBaseTextView bottomTabTitle = rootView.findViewById(id);
      if (bottomTabTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed, so a missing ID is reported before a wrong root
      // type would raise ClassCastException.
      return new TabItemOfBottomLayoutBinding((ConstraintLayout) rootView, bottomTabDot,
          bottomTabIcon, bottomTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
