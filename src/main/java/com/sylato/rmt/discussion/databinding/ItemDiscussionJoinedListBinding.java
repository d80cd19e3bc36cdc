/*
 * Binds the item_discussion_joined_list layout, whose root must be a ConstraintLayout. inflate
 * inflates the layout and passes it to bind. bind checks nine children by id in a fixed order and
 * throws with the first missing one. Only six are kept: two ConstraintLayout Groups, two title
 * texts, a RecyclerView and a plain view. The add image, the add text and the tips text must exist
 * but are dropped. Because a Group applies its visibility to every view it references, callers can
 * show or hide the empty state and the list state each as one unit.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.sylato.rmt.discussion.R;

public final class ItemDiscussionJoinedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group whose visibility is applied to the views it references.
   */
  @NonNull
  public final Group discussionJoinEmptyGroup;

  @NonNull
  public final Group discussionJoinListGroup;

  @NonNull
  public final TextView discussionJoinedSubTitleTv;

  @NonNull
  public final TextView discussionJoinedTitleTv;

  @NonNull
  public final RecyclerView discussionMoveRv;

  @NonNull
  public final View discussionMoveV;

  /**
   * Takes all nine views found by bind but stores only six; discussionAdd, discussionAddTV and
   * discussionJoinTipsTv are checked for presence and then not kept.
   */
  private ItemDiscussionJoinedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView discussionAdd, @NonNull TextView discussionAddTV,
      @NonNull Group discussionJoinEmptyGroup, @NonNull Group discussionJoinListGroup,
      @NonNull TextView discussionJoinTipsTv,
      @NonNull TextView discussionJoinedSubTitleTv, @NonNull TextView discussionJoinedTitleTv,
      @NonNull RecyclerView discussionMoveRv, @NonNull View discussionMoveV) {
    this.rootView = rootView;
    this.discussionJoinEmptyGroup = discussionJoinEmptyGroup;
    this.discussionJoinListGroup = discussionJoinListGroup;
    this.discussionJoinedSubTitleTv = discussionJoinedSubTitleTv;
    this.discussionJoinedTitleTv = discussionJoinedTitleTv;
    this.discussionMoveRv = discussionMoveRv;
    this.discussionMoveV = discussionMoveV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussionJoinedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the root is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_discussion_joined_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussionJoinedListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order runs from discussionAdd through discussionMoveV, so the exception always
    // names the earliest missing view in that sequence, even when a later one is also absent.
    missingId: {
      id = R.id.discussionAdd;
      ShapeableImageView discussionAdd = rootView.findViewById(id);
      if (discussionAdd == null) {
        break missingId;
      }

      id = R.id.discussionAddTV;
      TextView discussionAddTV = rootView.findViewById(id);
      if (discussionAddTV == null) {
        break missingId;
      }

      id = R.id.discussionJoinEmptyGroup;
      // The result is assigned to Group, so the view with this id must be a Group or a subclass of
      // it.
      Group discussionJoinEmptyGroup = rootView.findViewById(id);
      if (discussionJoinEmptyGroup == null) {
        break missingId;
      }

      id = R.id.discussionJoinListGroup;
      Group discussionJoinListGroup = rootView.findViewById(id);
      if (discussionJoinListGroup == null) {
        break missingId;
      }

      id = R.id.discussionJoinTipsTv;
      TextView discussionJoinTipsTv = rootView.findViewById(id);
      if (discussionJoinTipsTv == null) {
        break missingId;
      }

      id = R.id.discussionJoinedSubTitleTv;
      TextView discussionJoinedSubTitleTv = rootView.findViewById(id);
      if (discussionJoinedSubTitleTv == null) {
        break missingId;
      }

      id = R.id.discussionJoinedTitleTv;
      TextView discussionJoinedTitleTv = rootView.findViewById(id);
      if (discussionJoinedTitleTv == null) {
        break missingId;
      }

      id = R.id.discussionMoveRv;
      // The result is assigned to RecyclerView, so the view with this id must be a RecyclerView or
      // a subclass of it.
      RecyclerView discussionMoveRv = rootView.findViewById(id);
      if (discussionMoveRv == null) {
        break missingId;
      }

      id = R.id.discussionMoveV;
      // This is typed as a plain View, so any widget type with this id satisfies the check.
      View discussionMoveV = rootView.findViewById(id);
      if (discussionMoveV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemDiscussionJoinedListBinding((ConstraintLayout) rootView, discussionAdd,
          discussionAddTV, discussionJoinEmptyGroup, discussionJoinListGroup, discussionJoinTipsTv,
          discussionJoinedSubTitleTv, discussionJoinedTitleTv, discussionMoveRv, discussionMoveV);
    }
    // The id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
