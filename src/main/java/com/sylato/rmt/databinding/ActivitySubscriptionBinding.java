/*
 * Binds the activity_subscription layout, a ConstraintLayout root that holds a ViewPager2 pager
 * and a TabLayout. inflate builds the view tree and calls bind. bind checks the pager first and
 * then the tab, and throws naming the first one missing, so a returned binding always has both
 * views set.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 subscriptionPager;

  @NonNull
  public final TabLayout subscriptionTopTab;

  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 subscriptionPager, @NonNull TabLayout subscriptionTopTab) {
    this.rootView = rootView;
    this.subscriptionPager = subscriptionPager;
    this.subscriptionTopTab = subscriptionTopTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params without
    // adding the view. A true attachToParent then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both failing lookups one shared error path. id records which lookup
    // was running when the block was left.
    missingId: {
      id = R.id.subscriptionPager;
      ViewPager2 subscriptionPager = rootView.findViewById(id);
      if (subscriptionPager == null) {
        break missingId;
      }

      id = R.id.subscriptionTopTab;
      TabLayout subscriptionTopTab = rootView.findViewById(id);
      if (subscriptionTopTab == null) {
        break missingId;
      }

      // Both children were found when this line runs. A root that is not a ConstraintLayout still
      // fails at this cast with a ClassCastException.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, subscriptionPager,
          subscriptionTopTab);
    }
    // For example, with the pager present but no tab, id is R.id.subscriptionTopTab and the
    // message ends with the resource name ending in id/subscriptionTopTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
