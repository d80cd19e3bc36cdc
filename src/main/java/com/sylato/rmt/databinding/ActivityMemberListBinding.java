/*
 * Inflates activity_member_list and binds a tab layout and a pager over a ConstraintLayout root.
 * If a view is missing, bind fails with a NullPointerException naming the first id it cannot find.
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

public final class ActivityMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout memberTopTab;

  @NonNull
  public final ViewPager2 memberPager;

  private ActivityMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout memberTopTab, @NonNull ViewPager2 memberPager) {
    this.rootView = rootView;
    this.memberTopTab = memberTopTab;
    this.memberPager = memberPager;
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
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // The tab layout is looked up under favHTopTab, the same id the fav-and-history binding uses
      // for its tab, so the member list layout must declare that id for this lookup to succeed.
      TabLayout memberTopTab = rootView.findViewById(R.id.favHTopTab);
      if (memberTopTab == null) {
        id = R.id.favHTopTab;
        break missingId;
      }
      ViewPager2 memberPager = rootView.findViewById(R.id.memberPager);
      if (memberPager == null) {
        id = R.id.memberPager;
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMemberListBinding((ConstraintLayout) rootView, memberTopTab, memberPager);
    }
    // Reached only after a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
