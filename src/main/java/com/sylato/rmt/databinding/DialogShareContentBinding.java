package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

/**
 * Binds R.layout.dialog_share_content. It uses the same three view IDs as
 * DialogVideoShareContentBinding.
 */
public final class DialogShareContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView shareCancelBtn;

  @NonNull
  public final RecyclerView shareListRecyView;

  /**
   * shareDivider is required by bind but has no field.
   */
  private DialogShareContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBaseTextView shareCancelBtn, @NonNull View shareDivider,
      @NonNull RecyclerView shareListRecyView) {
    this.rootView = rootView;
    this.shareCancelBtn = shareCancelBtn;
    this.shareListRecyView = shareListRecyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shareCancelBtn;
      AppBaseTextView shareCancelBtn = rootView.findViewById(id);
      if (shareCancelBtn == null) {
        break missingId;
      }

      id = R.id.shareDivider;
      View shareDivider = rootView.findViewById(id);
      if (shareDivider == null) {
        break missingId;
      }

      id = R.id.shareListRecyView;
      RecyclerView shareListRecyView = rootView.findViewById(id);
      if (shareListRecyView == null) {
        break missingId;
      }

      return new DialogShareContentBinding((ConstraintLayout) rootView, shareCancelBtn,
          shareDivider, shareListRecyView);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
