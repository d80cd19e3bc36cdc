/*
 * Inflates activity_fav_and_history and exposes its edit button, tab layout and pager over a
 * ConstraintLayout root. bind looks each view up by id and fails fast on the first one that is
 * absent. A caller therefore gets either all three views non-null or an exception.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.R;

public final class ActivityFavAndHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favHEditBtn;

  @NonNull
  public final ViewPager2 favHPager;

  @NonNull
  public final TabLayout favHTopTab;

  private ActivityFavAndHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favHEditBtn, @NonNull ViewPager2 favHPager,
      @NonNull TabLayout favHTopTab) {
    this.rootView = rootView;
    this.favHEditBtn = favHEditBtn;
    this.favHPager = favHPager;
    this.favHTopTab = favHTopTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because the root is added with
   * parent.addView after a detached inflate.
   */
  @NonNull
  public static ActivityFavAndHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fav_and_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order edit button, pager, tab. Only the first missing id is reported, as a
   * NullPointerException carrying that id's resource name.
   */
  @NonNull
  public static ActivityFavAndHistoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      TextView favHEditBtn = rootView.findViewById(R.id.favHEditBtn);
      if (favHEditBtn == null) {
        id = R.id.favHEditBtn;
        break missingId;
      }
      ViewPager2 favHPager = rootView.findViewById(R.id.favHPager);
      if (favHPager == null) {
        id = R.id.favHPager;
        break missingId;
      }
      TabLayout favHTopTab = rootView.findViewById(R.id.favHTopTab);
      if (favHTopTab == null) {
        id = R.id.favHTopTab;
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFavAndHistoryBinding((ConstraintLayout) rootView, favHEditBtn, favHPager,
          favHTopTab);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
