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
 * Binds R.layout.dialog_bottom_items. Only the cancel button and the item list are exposed.
 */
public final class DialogBottomItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView dialogCancelBtn;

  @NonNull
  public final RecyclerView dialogItemListLayout;

  /**
   * dialogCancelTopDivider is required by bind, but no field keeps it.
   */
  private DialogBottomItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBaseTextView dialogCancelBtn, @NonNull View dialogCancelTopDivider,
      @NonNull RecyclerView dialogItemListLayout) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogItemListLayout = dialogItemListLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomItemsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the first missing view, and its resource name goes into the
    // exception.
    missingId: {
      id = R.id.dialogCancelBtn;
      AppBaseTextView dialogCancelBtn = rootView.findViewById(id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialogCancelTopDivider;
      View dialogCancelTopDivider = rootView.findViewById(id);
      if (dialogCancelTopDivider == null) {
        break missingId;
      }

      id = R.id.dialogItemListLayout;
      RecyclerView dialogItemListLayout = rootView.findViewById(id);
      if (dialogItemListLayout == null) {
        break missingId;
      }

      return new DialogBottomItemsBinding((ConstraintLayout) rootView, dialogCancelBtn,
          dialogCancelTopDivider, dialogItemListLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
