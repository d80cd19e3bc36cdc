/*
 * Binds the fragment_discussion_post_list layout, whose root must be a ConstraintLayout, and
 * exposes a list view and a swipe refresh layout. inflate inflates the layout and passes the
 * result to bind. bind finds both children by id and either builds the binding or throws, naming
 * the first child that is missing.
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

public final class FragmentDiscussionPostListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView postList;

  @NonNull
  public final CustomSwipeRefreshLayout swipeLayout;

  /**
   * Stores every view it is given.
   */
  private FragmentDiscussionPostListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView postList, @NonNull CustomSwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.postList = postList;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the root is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_discussion_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionPostListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field names do not match the ids: postList is found under listContentContainer and
      // swipeLayout under listSwipeLayout, so renaming an id in the layout means changing these
      // lookups.
      id = R.id.listContentContainer;
      BaseRecycleView postList = rootView.findViewById(id);
      if (postList == null) {
        break missingId;
      }

      id = R.id.listSwipeLayout;
      CustomSwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentDiscussionPostListBinding((ConstraintLayout) rootView, postList,
          swipeLayout);
    }
    // The id is turned into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
