/*
 * Connects the fragment_news_comment_list layout to typed fields for a comment text field, a
 * header title, a back button, a comment list and an avatar image. inflate builds the tree and
 * passes its root to bind. bind requires six children plus a ConstraintLayout root, and throws an
 * exception naming the first missing id.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class FragmentNewsCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from articleCommentEdit. The other public fields also come from ids with different
   * names: commentHeaderTitle, newsDetailBackBtn, newsDetailListUi and videoPagerUserAvatarIv.
   */
  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final ImageView avatarImage;

  /**
   * newsCommentLayout and toolBar are accepted but not stored. newsCommentLayout is the root
   * again, and toolBar is only required to exist.
   */
  private FragmentNewsCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editText, @NonNull TextView headerTitle, @NonNull ImageView backButton,
      @NonNull ConstraintLayout newsCommentLayout, @NonNull RecyclerView detailList,
      @NonNull View toolBar, @NonNull ImageView avatarImage) {
    this.rootView = rootView;
    this.editText = editText;
    this.headerTitle = headerTitle;
    this.backButton = backButton;
    this.detailList = detailList;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsCommentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in the order articleCommentEdit, commentHeaderTitle, newsDetailBackBtn,
    // newsDetailListUi, newsDetailToolBar, videoPagerUserAvatarIv. For example, a layout missing
    // the toolbar and the avatar reports newsDetailToolBar.
    missingId: {
      id = R.id.articleCommentEdit;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.commentHeaderTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.newsDetailBackBtn;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // This cast sits between the back-button lookup and the list lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the first three children are found
      // and before the rest are checked.
      ConstraintLayout newsCommentLayout = (ConstraintLayout) rootView;

      id = R.id.newsDetailListUi;
      RecyclerView detailList = rootView.findViewById(id);
      if (detailList == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View, so any view class under this id passes the check.
      id = R.id.newsDetailToolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.videoPagerUserAvatarIv;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      return new FragmentNewsCommentListBinding((ConstraintLayout) rootView, editText, headerTitle,
          backButton, newsCommentLayout, detailList, toolBar, avatarImage);
    }
    // Only the break paths reach this point, so id is the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
