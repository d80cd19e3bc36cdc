/*
 * Binds the fragment_interest layout, whose root must be a ConstraintLayout, and exposes a list
 * view and its refresh layout. inflate inflates the layout and passes the result to bind. bind
 * finds both children by id and either builds the binding or throws, naming the first child that
 * is missing.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;
import com.sylato.rmt.ui.view.BaseRecycleView;
import com.sylato.rmt.ui.view.CustomSwipeRefreshLayout;

public final class FragmentInterestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView interestList;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * The fourth argument is the same object as rootView and is not stored again.
   */
  private FragmentInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView interestList, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.interestList = interestList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the root is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field names do not match the ids: interestList is found under interestListContainer
      // and refreshLayout under interestListRefresh.
      id = R.id.interestListContainer;
      BaseRecycleView interestList = rootView.findViewById(id);
      if (interestList == null) {
        break missingId;
      }

      id = R.id.interestListRefresh;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This is the root view itself, cast once more. Like the cast below, it throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentInterestBinding((ConstraintLayout) rootView, interestList, refreshLayout,
          root);
    }
    // The id is turned into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
