/*
 * Holds typed references to the views of a simple comment row: author name and icon, date, like
 * button with its icon and count, menu button and comment text. inflate builds the view tree from
 * the item_comment_simple layout and passes it to bind. bind finds each required child by id in a
 * fixed order. Either every lookup succeeds and a binding is returned, or an exception names the
 * first missing view. Callers keep the binding and read its fields instead of searching the tree
 * again.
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
import com.sylato.rmt.ui.view.SylatoBoldTextView;

/**
 * Created only through bind, because the constructor is private; every field is final and set
 * once.
 */
public final class ItemCommentSimpleBinding implements ViewBinding {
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

  @NonNull
  public final BaseTextView commentText;

  private ItemCommentSimpleBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SylatoBoldTextView author, @NonNull ImageView authorIcon,
      @NonNull BaseTextView commentDate, @NonNull View commentLikeBtn, @NonNull ImageView commentLikeIv,
      @NonNull AppBaseTextView commentLikeNum, @NonNull View commentMenuBtn,
      @NonNull ImageView commentMenuFlag, @NonNull BaseTextView commentText) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.authorIcon = authorIcon;
    this.commentDate = commentDate;
    this.commentLikeBtn = commentLikeBtn;
    this.commentLikeIv = commentLikeIv;
    this.commentLikeNum = commentLikeNum;
    this.commentMenuBtn = commentMenuBtn;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommentSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the inflater derive layout params
    // from parent without adding the view, so the separate addView below attaches it at most once.
    View root = inflater.inflate(R.layout.item_comment_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on root itself and searches only its subtree, so other children of parent never
    // satisfy a lookup.
    return bind(root);
  }

  @NonNull
  public static ItemCommentSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A failed lookup breaks out with id still holding the id just tried: if commentDate is
    // absent, id equals R.id.commentDate and the later lookups never run.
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

      id = R.id.commentText;
      BaseTextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; otherwise this throws
      // ClassCastException even though all children were found.
      return new ItemCommentSimpleBinding((ConstraintLayout) rootView, author, authorIcon,
          commentDate, commentLikeBtn, commentLikeIv, commentLikeNum, commentMenuBtn,
          commentMenuFlag, commentText);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
