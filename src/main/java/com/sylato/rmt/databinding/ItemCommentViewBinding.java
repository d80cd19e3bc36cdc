/*
 * Binds the full comment row layout, which adds a divider, a reply area and a main comment area to
 * the author, date, like and menu views of the simple row. inflate builds the tree from
 * item_comment_view and delegates to bind. bind checks twelve ids in order and returns a binding
 * only when all are present; otherwise it throws with the name of the first missing id. Holders of
 * the binding read views from its fields, so the tree is searched once per row.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.ui.view.ReplyCommentLayout;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

public final class ItemCommentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SylatoBoldTextView author;

  @NonNull
  public final ImageView authorIcon;

  @NonNull
  public final BaseTextView commentDate;

  @NonNull
  public final View commentLikeBtn;

  @NonNull
  public final ImageView commentLikeIv;

  @NonNull
  public final AppBaseTextView commentLikeNum;

  @NonNull
  public final View commentMenuBtn;

  /**
   * Declared as ReplyCommentLayout, so the view under this id must be that class or a subclass;
   * the implicit cast at the findViewById assignment throws ClassCastException otherwise.
   */
  @NonNull
  public final ReplyCommentLayout commentReplyLayout;

  @NonNull
  public final BaseTextView commentText;

  /**
   * Typed as plain View, so any view class under the mainCommentArea id passes the lookup.
   */
  @NonNull
  public final View mainCommentArea;

  private ItemCommentViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SylatoBoldTextView author, @NonNull ImageView authorIcon,
      @NonNull BaseTextView commentDate, @NonNull View commentItemDivider,
      @NonNull View commentLikeBtn, @NonNull ImageView commentLikeIv,
      @NonNull AppBaseTextView commentLikeNum, @NonNull View commentMenuBtn,
      @NonNull ImageView commentMenuFlag, @NonNull ReplyCommentLayout commentReplyLayout,
      @NonNull BaseTextView commentText, @NonNull View mainCommentArea) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.authorIcon = authorIcon;
    this.commentDate = commentDate;
    this.commentLikeBtn = commentLikeBtn;
    this.commentLikeIv = commentLikeIv;
    this.commentLikeNum = commentLikeNum;
    this.commentMenuBtn = commentMenuBtn;
    this.commentReplyLayout = commentReplyLayout;
    this.commentText = commentText;
    this.mainCommentArea = mainCommentArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; attachment is decided by the flag just
    // below.
    View root = inflater.inflate(R.layout.item_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, and only root's own subtree is searched.
    return bind(root);
  }

  @NonNull
  public static ItemCommentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id variable always ends at the lookup that failed, since each step assigns it before
    // calling findViewById and breaks on null.
    missingId: {
      id = R.id.author;
      SylatoBoldTextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.authorIcon;
      ImageView authorIcon = rootView.findViewById(id);
      if (authorIcon == null) {
        break missingId;
      }

      id = R.id.commentDate;
      BaseTextView commentDate = rootView.findViewById(id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.commentItemDivider;
      View commentItemDivider = rootView.findViewById(id);
      if (commentItemDivider == null) {
        break missingId;
      }

      id = R.id.commentLikeBtn;
      View commentLikeBtn = rootView.findViewById(id);
      if (commentLikeBtn == null) {
        break missingId;
      }

      id = R.id.commentLikeIv;
      ImageView commentLikeIv = rootView.findViewById(id);
      if (commentLikeIv == null) {
        break missingId;
      }

      id = R.id.commentLikeNum;
      AppBaseTextView commentLikeNum = rootView.findViewById(id);
      if (commentLikeNum == null) {
        break missingId;
      }

      id = R.id.commentMenuBtn;
      View commentMenuBtn = rootView.findViewById(id);
      if (commentMenuBtn == null) {
        break missingId;
      }

      id = R.id.commentMenuFlag;
      ImageView commentMenuFlag = rootView.findViewById(id);
      if (commentMenuFlag == null) {
        break missingId;
      }

      // commentReplyLayout is looked up after commentMenuFlag, so when both are missing the
      // exception names commentMenuFlag.
      id = R.id.commentReplyLayout;
      ReplyCommentLayout commentReplyLayout = rootView.findViewById(id);
      if (commentReplyLayout == null) {
        break missingId;
      }

      id = R.id.commentText;
      BaseTextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.mainCommentArea;
      View mainCommentArea = rootView.findViewById(id);
      if (mainCommentArea == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this layout's top element must be one.
      return new ItemCommentViewBinding((ConstraintLayout) rootView, author, authorIcon,
          commentDate, commentItemDivider, commentLikeBtn, commentLikeIv, commentLikeNum,
          commentMenuBtn, commentMenuFlag, commentReplyLayout, commentText, mainCommentArea);
    }
    // Reached only through a break; Resources.getResourceName throws Resources.NotFoundException
    // if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
