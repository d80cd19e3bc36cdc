/*
 * Binds a comment row: author name and icon, date, comment text, a delete button, a
 * CycleLoadingView and an included info block that gets its own binding. inflate creates the
 * layout and calls bind, which looks up each child by id. For the info block, bind first finds the
 * included root and then hands it to ItemMyInteractiveCommentInfoBinding.bind.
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
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.ui.view.SylatoBoldTextView;
import com.sylato.rmt.utils.CycleLoadingView;

public final class ItemMyInteractiveCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SylatoBoldTextView author;

  @NonNull
  public final ImageView authorIcon;

  @NonNull
  public final BaseTextView date;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final CycleLoadingView deleteLoading;

  /**
   * This field is a binding object, not a view. Its children are reached as
   * infoBinding.commentItemInfoArticleText and so on, and its getRoot returns the view found by
   * R.id.commentItemInfoLayout.
   */
  @NonNull
  public final ItemMyInteractiveCommentInfoBinding infoBinding;

  @NonNull
  public final BaseTextView text;

  private ItemMyInteractiveCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SylatoBoldTextView author, @NonNull ImageView authorIcon, @NonNull BaseTextView date,
      @NonNull ImageView deleteButton, @NonNull CycleLoadingView deleteLoading,
      @NonNull ItemMyInteractiveCommentInfoBinding infoBinding, @NonNull BaseTextView text) {
    this.rootView = rootView;
    this.author = author;
    this.authorIcon = authorIcon;
    this.date = date;
    this.deleteButton = deleteButton;
    this.deleteLoading = deleteLoading;
    this.infoBinding = infoBinding;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyInteractiveCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_interactive_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyInteractiveCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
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

      // The field names drop the comment prefix of their ids (date for R.id.commentDate,
      // deleteButton for R.id.commentDeleteBtn), so search by id when tracing a view from the
      // layout.
      id = R.id.commentDate;
      BaseTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.commentDeleteBtn;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.commentDeleteLoading;
      CycleLoadingView deleteLoading = rootView.findViewById(id);
      if (deleteLoading == null) {
        break missingId;
      }

      id = R.id.commentItemInfoLayout;
      View infoBinding = rootView.findViewById(id);
      if (infoBinding == null) {
        break missingId;
      }
      // The nested bind runs only after the included root is found. If a child of the info block
      // is missing, the exception comes from that call with the inner id, and the later
      // commentText lookup is never reached.
      ItemMyInteractiveCommentInfoBinding binding_infoBinding = ItemMyInteractiveCommentInfoBinding.bind(infoBinding);

      id = R.id.commentText;
      BaseTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemMyInteractiveCommentBinding((ConstraintLayout) rootView, author, authorIcon,
          date, deleteButton, deleteLoading, binding_infoBinding, text);
    }
    // id here can only come from this method's own lookups, because the nested bind throws its own
    // exception instead of breaking out of this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
