/*
 * Binds the info block nested in the comment row: a divider view and two texts for the article and
 * the reply. It has no inflate method, so an instance is made only from a view already in a tree.
 * ItemMyInteractiveCommentBinding.bind does this with its commentItemInfoLayout view.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemMyInteractiveCommentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commentHeaderDivider;

  @NonNull
  public final TextView commentItemInfoArticleText;

  @NonNull
  public final TextView commentItemInfoReplyText;

  private ItemMyInteractiveCommentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commentHeaderDivider, @NonNull TextView commentItemInfoArticleText,
      @NonNull TextView commentItemInfoReplyText) {
    this.rootView = rootView;
    this.commentHeaderDivider = commentHeaderDivider;
    this.commentItemInfoArticleText = commentItemInfoArticleText;
    this.commentItemInfoReplyText = commentItemInfoReplyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyInteractiveCommentInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // commentHeaderDivider is a plain View, so any widget type with that id passes.
      id = R.id.commentHeaderDivider;
      View commentHeaderDivider = rootView.findViewById(id);
      if (commentHeaderDivider == null) {
        break missingId;
      }

      id = R.id.commentItemInfoArticleText;
      TextView commentItemInfoArticleText = rootView.findViewById(id);
      if (commentItemInfoArticleText == null) {
        break missingId;
      }

      id = R.id.commentItemInfoReplyText;
      TextView commentItemInfoReplyText = rootView.findViewById(id);
      if (commentItemInfoReplyText == null) {
        break missingId;
      }

      // The view passed in becomes the root and must itself be a ConstraintLayout. A root of any
      // other type throws ClassCastException here, after all three children have been found.
      return new ItemMyInteractiveCommentInfoBinding((ConstraintLayout) rootView,
          commentHeaderDivider, commentItemInfoArticleText, commentItemInfoReplyText);
    }
    // A missing child surfaces as NullPointerException from here, and it propagates out of the
    // outer comment binding's bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
