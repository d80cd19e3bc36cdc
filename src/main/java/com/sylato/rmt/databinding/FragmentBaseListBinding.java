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

/**
 * Binds R.layout.fragment_base_list. rootView and listRootContainer always refer to the same view.
 */
public final class FragmentBaseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView listContentContainer;

  @NonNull
  public final ConstraintLayout listRootContainer;

  @NonNull
  public final CustomSwipeRefreshLayout listSwipeLayout;

  private FragmentBaseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView listContentContainer,
      @NonNull ConstraintLayout listRootContainer,
      @NonNull CustomSwipeRefreshLayout listSwipeLayout) {
    this.rootView = rootView;
    this.listContentContainer = listContentContainer;
    this.listRootContainer = listRootContainer;
    this.listSwipeLayout = listSwipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listContentContainer;
      BaseRecycleView listContentContainer = rootView.findViewById(id);
      if (listContentContainer == null) {
        break missingId;
      }

      // This container is the layout root, so it is cast rather than looked up and can never be
      // missing. id is left unchanged here.
      ConstraintLayout listRootContainer = (ConstraintLayout) rootView;

      // id is reassigned before this lookup, so a failure here still names listSwipeLayout.
      id = R.id.listSwipeLayout;
      CustomSwipeRefreshLayout listSwipeLayout = rootView.findViewById(id);
      if (listSwipeLayout == null) {
        break missingId;
      }

      return new FragmentBaseListBinding((ConstraintLayout) rootView, listContentContainer,
          listRootContainer, listSwipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
