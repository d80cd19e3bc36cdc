/*
 * Gives typed access to the views of the activity_msg_center layout: a ConstraintLayout root that
 * holds a ViewPager2 and a TabLayout. There are two ways to get an instance. inflate builds the
 * view tree and then hands it to bind. bind can also be called on a tree that is already inflated;
 * it looks up each required child and throws at once if one is absent.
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

public final class ActivityMsgCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 msgCenterPager;

  @NonNull
  public final TabLayout msgCenterTopTab;

  private ActivityMsgCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 msgCenterPager, @NonNull TabLayout msgCenterTopTab) {
    this.rootView = rootView;
    this.msgCenterPager = msgCenterPager;
    this.msgCenterTopTab = msgCenterTopTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // without adding the view to it. Attaching happens in the next step, so bind always runs on
    // the same root.
    View root = inflater.inflate(R.layout.activity_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgCenterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. At that point id
    // still holds the ID being searched, so the message names the exact view that is missing.
    missingId: {
      id = R.id.msgCenterPager;
      ViewPager2 msgCenterPager = rootView.findViewById(id);
      if (msgCenterPager == null) {
        break missingId;
      }

      id = R.id.msgCenterTopTab;
      TabLayout msgCenterTopTab = rootView.findViewById(id);
      if (msgCenterTopTab == null) {
        break missingId;
      }

      return new ActivityMsgCenterBinding((ConstraintLayout) rootView, msgCenterPager,
          msgCenterTopTab);
    }
    // For example, if the tab is absent, id is R.id.msgCenterTopTab and getResourceName gives the
    // full resource name ending in id/msgCenterTopTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
