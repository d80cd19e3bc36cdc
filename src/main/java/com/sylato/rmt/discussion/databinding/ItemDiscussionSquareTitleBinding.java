/*
 * Inflates or wraps the square title row and holds its prefix view and title text. inflate creates
 * the row and passes it to bind, which finds both views by id in that order and throws a
 * NullPointerException naming the first missing id.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;

/**
 * Square title row; its root also holds the loading tip views.
 */
public final class ItemDiscussionSquareTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View discussionSquareTitlePrefix;

  @NonNull
  public final TextView discussionSquareTitleTv;

  private ItemDiscussionSquareTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View discussionSquareTitlePrefix, @NonNull TextView discussionSquareTitleTv) {
    this.rootView = rootView;
    this.discussionSquareTitlePrefix = discussionSquareTitlePrefix;
    this.discussionSquareTitleTv = discussionSquareTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussionSquareTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row itself. When attaching is asked for, the
    // row is added to parent afterwards.
    View root = inflater.inflate(R.layout.item_discussion_square_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussionSquareTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discussionSquareTitlePrefix;
      // The prefix is looked up as a plain View, so any view type with this id is accepted.
      View discussionSquareTitlePrefix = rootView.findViewById(id);
      if (discussionSquareTitlePrefix == null) {
        break missingId;
      }

      id = R.id.discussionSquareTitleTv;
      TextView discussionSquareTitleTv = rootView.findViewById(id);
      if (discussionSquareTitleTv == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDiscussionSquareTitleBinding((ConstraintLayout) rootView, discussionSquareTitlePrefix, discussionSquareTitleTv);
    }
    // id is the lookup that failed, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
