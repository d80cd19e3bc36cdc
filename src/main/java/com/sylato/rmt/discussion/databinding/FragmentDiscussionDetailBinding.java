/*
 * Binds the fragment_discussion_detail layout, whose root must be a ConstraintLayout. inflate
 * inflates the layout and passes it to bind. bind checks three children in order and throws with
 * the name of the first missing one. Of those children, only the posting button is kept as a
 * field; the pager and the toolbar content are only checked for presence.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.sylato.rmt.discussion.R;

public final class FragmentDiscussionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView discussionPostingBt;

  /**
   * The pager and toolbar content arrive here but are not stored, so callers can reach only the
   * root and the posting button.
   */
  private FragmentDiscussionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout discussionPager, @NonNull ShapeableImageView discussionPostingBt,
      @NonNull View discussionToolbarContent) {
    this.rootView = rootView;
    this.discussionPostingBt = discussionPostingBt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the root is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_discussion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is pager, posting button, toolbar content, so the error names the earliest
    // one missing.
    missingId: {
      id = R.id.discussionPager;
      FrameLayout discussionPager = rootView.findViewById(id);
      if (discussionPager == null) {
        break missingId;
      }

      id = R.id.discussionPostingBt;
      ShapeableImageView discussionPostingBt = rootView.findViewById(id);
      if (discussionPostingBt == null) {
        break missingId;
      }

      id = R.id.discussionToolbarContent;
      View discussionToolbarContent = rootView.findViewById(id);
      if (discussionToolbarContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentDiscussionDetailBinding((ConstraintLayout) rootView, discussionPager,
          discussionPostingBt, discussionToolbarContent);
    }
    // The numeric id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
