package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseEditText;
import com.sylato.rmt.ui.common.AppBaseTextView;

/**
 * Binds R.layout.dialog_send_comment: a send button and a text field, both required.
 */
public final class DialogSendCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView commentDialogBtn;

  @NonNull
  public final AppBaseEditText commentDialogET;

  private DialogSendCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBaseTextView commentDialogBtn, @NonNull AppBaseEditText commentDialogET) {
    this.rootView = rootView;
    this.commentDialogBtn = commentDialogBtn;
    this.commentDialogET = commentDialogET;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the returned view. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_send_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendCommentBinding bind(@NonNull View rootView) {
    int id;
    // When a view is missing, id still holds that view's ID for the error message.
    missingId: {
      id = R.id.commentDialogBtn;
      AppBaseTextView commentDialogBtn = rootView.findViewById(id);
      if (commentDialogBtn == null) {
        break missingId;
      }

      id = R.id.commentDialogET;
      AppBaseEditText commentDialogET = rootView.findViewById(id);
      if (commentDialogET == null) {
        break missingId;
      }

      return new DialogSendCommentBinding((ConstraintLayout) rootView, commentDialogBtn,
          commentDialogET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
