/*
 * Inflates or wraps a post item view and holds its picture grid. inflate creates the view and
 * passes it to bind, which finds the grid by id and throws a NullPointerException naming that id
 * when the grid is absent.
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
import com.sylato.rmt.ui.nineimg.NineGridView;

/**
 * Post item with a picture grid.
 */
public final class ItemDiscussionPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NineGridView discussionPostPicsRv;

  private ItemDiscussionPostBinding(@NonNull ConstraintLayout rootView, @NonNull NineGridView discussionPostPicsRv) {
    this.rootView = rootView;
    this.discussionPostPicsRv = discussionPostPicsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussionPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done through addView, so bind
    // always gets the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_discussion_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussionPostBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and leaves id set to the view that was
    // not found.
    missingId: {
      id = R.id.discussionPostPicsRv;
      NineGridView discussionPostPicsRv = rootView.findViewById(id);
      if (discussionPostPicsRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDiscussionPostBinding((ConstraintLayout) rootView, discussionPostPicsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
