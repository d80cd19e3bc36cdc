/*
 * Binds the dark comment row layout and exposes its views as typed fields. These include two
 * guidelines, the like and menu buttons as ConstraintViewGroup, a reply container, and a
 * more-replies row with its text. inflate builds the tree from item_dark_comment_view and calls
 * bind. bind looks up sixteen ids in a fixed order and returns a binding only when all are found;
 * otherwise it throws with the first missing id's name. Several text views are typed as plain
 * TextView here, so the layout may place any TextView subclass under those ids.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.ui.view.ConstraintViewGroup;

public final class ItemDarkCommentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView authorIcon;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final View commentItemDivider;

  /**
   * Guideline is an invisible ConstraintLayout helper, so this field refers to a positioning guide
   * rather than drawn content.
   */
  @NonNull
  public final Guideline commentItemGLEnd;

  @NonNull
  public final Guideline commentItemGLStart;

  /**
   * Typed as ConstraintViewGroup, so the view under this id must be that class or a subclass, else
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintViewGroup commentLikeBtn;

  @NonNull
  public final ImageView commentLikeIv;

  @NonNull
  public final TextView commentLikeNum;

  @NonNull
  public final ConstraintViewGroup commentMenuBtn;

  /**
   * Typed as LinearLayout; the view under commentReplyLayout in this layout must be one.
   */
  @NonNull
  public final LinearLayout commentReplyLayout;

  /**
   * Container for the more-replies row whose text view is commentReplyMoreTv; bind requires both
   * ids.
   */
  @NonNull
  public final LinearLayout commentReplyMoreLayout;

  /**
   * AppBaseTextView type, unlike the plain TextView fields around it, so the view with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final AppBaseTextView commentReplyMoreTv;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final View mainCommentArea;

  private ItemDarkCommentViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView author, @NonNull ImageView authorIcon, @NonNull TextView commentDate,
      @NonNull View commentItemDivider, @NonNull Guideline commentItemGLEnd,
      @NonNull Guideline commentItemGLStart, @NonNull ConstraintViewGroup commentLikeBtn,
      @NonNull ImageView commentLikeIv, @NonNull TextView commentLikeNum,
      @NonNull ConstraintViewGroup commentMenuBtn, @NonNull ImageView commentMenuFlag,
      @NonNull LinearLayout commentReplyLayout, @NonNull LinearLayout commentReplyMoreLayout,
      @NonNull AppBaseTextView commentReplyMoreTv, @NonNull TextView commentText,
      @NonNull View mainCommentArea) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.authorIcon = authorIcon;
    this.commentDate = commentDate;
    this.commentItemDivider = commentItemDivider;
    this.commentItemGLEnd = commentItemGLEnd;
    this.commentItemGLStart = commentItemGLStart;
    this.commentLikeBtn = commentLikeBtn;
    this.commentLikeIv = commentLikeIv;
    this.commentLikeNum = commentLikeNum;
    this.commentMenuBtn = commentMenuBtn;
    this.commentReplyLayout = commentReplyLayout;
    this.commentReplyMoreLayout = commentReplyMoreLayout;
    this.commentReplyMoreTv = commentReplyMoreTv;
    this.commentText = commentText;
    this.mainCommentArea = mainCommentArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDarkCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attaching is left to the flag check below, so the view is
    // added at most once.
    View root = inflater.inflate(R.layout.item_dark_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches root's subtree after any attach, so views elsewhere in parent are never picked
    // up.
    return bind(root);
  }

  @NonNull
  public static ItemDarkCommentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Sixteen lookups run in declaration order; for example, if both guidelines are missing, id
    // stops at R.id.commentItemGLEnd because it comes before commentItemGLStart.
    missingId: {
      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.authorIcon;
      ImageView authorIcon = rootView.findViewById(id);
      if (authorIcon == null) {
        break missingId;
      }

      id = R.id.commentDate;
      TextView commentDate = rootView.findViewById(id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.commentItemDivider;
      View commentItemDivider = rootView.findViewById(id);
      if (commentItemDivider == null) {
        break missingId;
      }

      id = R.id.commentItemGLEnd;
      Guideline commentItemGLEnd = rootView.findViewById(id);
      if (commentItemGLEnd == null) {
        break missingId;
      }

      id = R.id.commentItemGLStart;
      Guideline commentItemGLStart = rootView.findViewById(id);
      if (commentItemGLStart == null) {
        break missingId;
      }

      id = R.id.commentLikeBtn;
      ConstraintViewGroup commentLikeBtn = rootView.findViewById(id);
      if (commentLikeBtn == null) {
        break missingId;
      }

      id = R.id.commentLikeIv;
      ImageView commentLikeIv = rootView.findViewById(id);
      if (commentLikeIv == null) {
        break missingId;
      }

      id = R.id.commentLikeNum;
      TextView commentLikeNum = rootView.findViewById(id);
      if (commentLikeNum == null) {
        break missingId;
      }

      id = R.id.commentMenuBtn;
      ConstraintViewGroup commentMenuBtn = rootView.findViewById(id);
      if (commentMenuBtn == null) {
        break missingId;
      }

      id = R.id.commentMenuFlag;
      ImageView commentMenuFlag = rootView.findViewById(id);
      if (commentMenuFlag == null) {
        break missingId;
      }

      id = R.id.commentReplyLayout;
      LinearLayout commentReplyLayout = rootView.findViewById(id);
      if (commentReplyLayout == null) {
        break missingId;
      }

      id = R.id.commentReplyMoreLayout;
      LinearLayout commentReplyMoreLayout = rootView.findViewById(id);
      if (commentReplyMoreLayout == null) {
        break missingId;
      }

      id = R.id.commentReplyMoreTv;
      AppBaseTextView commentReplyMoreTv = rootView.findViewById(id);
      if (commentReplyMoreTv == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.mainCommentArea;
      View mainCommentArea = rootView.findViewById(id);
      if (mainCommentArea == null) {
        break missingId;
      }

      // All sixteen views were found when control reaches here; the root must still be a
      // ConstraintLayout for the cast.
      return new ItemDarkCommentViewBinding((ConstraintLayout) rootView, author, authorIcon,
          commentDate, commentItemDivider, commentItemGLEnd, commentItemGLStart, commentLikeBtn,
          commentLikeIv, commentLikeNum, commentMenuBtn, commentMenuFlag, commentReplyLayout,
          commentReplyMoreLayout, commentReplyMoreTv, commentText, mainCommentArea);
    }
    // The full resource name of the failing id goes into the NullPointerException message, for
    // example one ending in id/commentReplyMoreTv when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
