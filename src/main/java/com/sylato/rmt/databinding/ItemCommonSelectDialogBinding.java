/*
 * Binds one row of a selection dialog, made of an image view and a text view inside a
 * ConstraintLayout. inflate builds the row from item_common_select_dialog and calls bind, which
 * requires both views and throws naming whichever is missing first.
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

public final class ItemCommonSelectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView selectDialogItemCB;

  @NonNull
  public final AppBaseTextView selectDialogItemText;

  private ItemCommonSelectDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView selectDialogItemCB,
      @NonNull AppBaseTextView selectDialogItemText) {
    this.rootLayout = rootLayout;
    this.selectDialogItemCB = selectDialogItemCB;
    this.selectDialogItemText = selectDialogItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommonSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params here; the row is added to it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_common_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSelectDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With just two lookups, a failure leaves id at R.id.selectDialogItemCB, or at
    // R.id.selectDialogItemText when only the text view is absent.
    missingId: {
      id = R.id.selectDialogItemCB;
      ImageView selectDialogItemCB = rootView.findViewById(id);
      if (selectDialogItemCB == null) {
        break missingId;
      }

      id = R.id.selectDialogItemText;
      AppBaseTextView selectDialogItemText = rootView.findViewById(id);
      if (selectDialogItemText == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a ConstraintLayout for the cast.
      return new ItemCommonSelectDialogBinding((ConstraintLayout) rootView, selectDialogItemCB,
          selectDialogItemText);
    }
    // The message carries the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
