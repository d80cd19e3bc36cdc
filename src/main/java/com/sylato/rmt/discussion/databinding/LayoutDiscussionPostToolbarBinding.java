/*
 * Resolves the discussion toolbar inside a view hierarchy and holds its views for bindToolbar,
 * animateToolbarVisibility and setSubscribeState. bind first finds the toolbar root, then searches
 * for each child only inside that root, in field order. If the root or any child is missing,
 * control leaves the labeled block early and a NullPointerException names the first id that
 * failed.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;

/**
 * Toolbar of the circle detail page; bound from a root that includes it, so it has no inflate.
 */
public final class LayoutDiscussionPostToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final View toolbarInfoGroup;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView bubbleAnchor;

  /**
   * Field names differ from the ids: backButton is discussionPostBackLayout, toolbarInfoGroup is
   * discussionPostToolbarTitleLayout, toolbarLogo is discussionPostToolbarIcon, and
   * subscribeButton is discussionPostToolbarSubBtn.
   */
  private LayoutDiscussionPostToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull View toolbarInfoGroup, @NonNull ImageView toolbarLogo, @NonNull TextView toolbarTitle, @NonNull TextView subscribeButton, @NonNull ImageView moreButton, @NonNull ImageView bubbleAnchor) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbarInfoGroup = toolbarInfoGroup;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
    this.subscribeButton = subscribeButton;
    this.moreButton = moreButton;
    this.bubbleAnchor = bubbleAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the toolbar root found by bind, which can differ from the view that was passed to
    // bind.
    return rootView;
  }

  @NonNull
  public static LayoutDiscussionPostToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discussionToolbar;
      // The view passed in may be the toolbar itself or an ancestor of it. In either case a
      // toolbar that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout root = rootView.getId() == id ? (ConstraintLayout) rootView : rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.discussionPostBackLayout;
      View backButton = root.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.discussionPostToolbarTitleLayout;
      View toolbarInfoGroup = root.findViewById(id);
      if (toolbarInfoGroup == null) {
        break missingId;
      }

      id = R.id.discussionPostToolbarIcon;
      ImageView toolbarLogo = root.findViewById(id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.discussionPostToolbarTitle;
      TextView toolbarTitle = root.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.discussionPostToolbarSubBtn;
      TextView subscribeButton = root.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.discussionPostToolbarMoreBtn;
      ImageView moreButton = root.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.discussionPostToolbarMoreBtn;
      ImageView bubbleAnchor = root.findViewById(id);
      if (bubbleAnchor == null) {
        break missingId;
      }

      return new LayoutDiscussionPostToolbarBinding(root, backButton, toolbarInfoGroup, toolbarLogo, toolbarTitle, subscribeButton, moreButton, bubbleAnchor);
    }
    // The name is resolved through the view passed in, and id holds the lookup that failed,
    // including the toolbar root lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
