/*
 * Binds the subscription tab layout to typed final fields. The children are an inset View, a
 * ViewPager2 and a Material TabLayout under a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_subscription_tab and passes it to bind, which finds each child or throws a
 * NullPointerException naming the first missing id. rootContent and getRoot both refer to the root
 * view, since bind passes the same cast root for both.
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

public final class FragmentSubscriptionTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View insetTopView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final TabLayout topTab;

  private FragmentSubscriptionTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull View insetTopView, @NonNull ViewPager2 pager, @NonNull ConstraintLayout rootContent,
      @NonNull TabLayout topTab) {
    this.rootView = rootView;
    this.insetTopView = insetTopView;
    this.pager = pager;
    this.rootContent = rootContent;
    this.topTab = topTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself for bind; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionTabBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    // Lookups go inset view, pager, then tab; if the pager and tab were both missing, only the
    // pager id would be reported.
    missingId: {
      id = R.id.mainInsetTopView;
      View insetTopView = rootView.findViewById(id);
      if (insetTopView == null) {
        break missingId;
      }

      id = R.id.subscriptionPager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // rootContent is the root view itself, cast here, so it is the same object getRoot returns;
      // a non-ConstraintLayout root throws ClassCastException at this point.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      id = R.id.subscriptionTopTab;
      TabLayout topTab = rootView.findViewById(id);
      if (topTab == null) {
        break missingId;
      }

      // The root is cast again for the root field, giving the same object as rootContent.
      return new FragmentSubscriptionTabBinding((ConstraintLayout) rootView, insetTopView, pager,
          rootContent, topTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
