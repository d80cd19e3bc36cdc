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
 * Has the same IDs and fields as DialogShareContentBinding, but inflates
 * R.layout.dialog_video_share_content.
 */
public final class DialogVideoShareContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView shareCancelBtn;

  @NonNull
  public final RecyclerView shareListRecyView;

  /**
   * shareDivider must exist for bind to succeed, but it is dropped here.
   */
  private DialogVideoShareContentBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogVideoShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_share_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoShareContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first null. id then names that view in the exception.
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

      return new DialogVideoShareContentBinding((ConstraintLayout) rootView, shareCancelBtn,
          shareDivider, shareListRecyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
