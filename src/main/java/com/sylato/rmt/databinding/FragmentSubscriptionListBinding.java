/*
 * Binds the subscription list layout to typed fields. The children are two BaseRecycleView lists,
 * a NestedScrollableHost and a CustomSwipeRefreshLayout, all under a ConstraintLayout root.
 * inflate builds the tree from R.layout.fragment_subscription_list and passes it to bind. bind
 * checks the children one by one and throws a NullPointerException naming the first missing id. It
 * constructs the object only when every lookup succeeds.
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

public final class FragmentSubscriptionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView leftTab;

  @NonNull
  public final NestedScrollableHost leftTabLL;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final BaseRecycleView recyclerView;

  /**
   * Private, so only bind, after all lookups pass, can create an instance.
   */
  private FragmentSubscriptionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView leftTab, @NonNull NestedScrollableHost leftTabLL,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull BaseRecycleView recyclerView) {
    this.rootView = rootView;
    this.leftTab = leftTab;
    this.leftTabLL = leftTabLL;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root rather than the parent; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    // Lookups run left tab, its host, refresh layout, then the recycler view; the first null ends
    // the block with that view's id kept for the message.
    missingId: {
      id = R.id.subAllLeftTab;
      BaseRecycleView leftTab = rootView.findViewById(id);
      if (leftTab == null) {
        break missingId;
      }

      id = R.id.subAllLeftTabLL;
      NestedScrollableHost leftTabLL = rootView.findViewById(id);
      if (leftTabLL == null) {
        break missingId;
      }

      id = R.id.subRefreshLL;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This cast of the root throws ClassCastException, not the missing-view error, if the root
      // is not a ConstraintLayout, and it runs before the recycler view is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.universalRecyclerView;
      BaseRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Every child was found by this point, so each field passed to the constructor is non-null.
      return new FragmentSubscriptionListBinding((ConstraintLayout) rootView, leftTab, leftTabLL,
          refreshLayout, rootLayout, recyclerView);
    }
    // getResourceName expands the int id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
