/*
 * Binds the item_upload layout: an add icon, a delete button and flag, a CardView mask, a preview
 * image and a text label under a ConstraintLayout root. inflate creates the tree and passes it to
 * bind, which checks each id in turn and throws a NullPointerException naming the first one that
 * is missing. The layout field is the root itself, not a child looked up by id.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View deleteBtn;

  @NonNull
  public final ImageView deleteFlag;

  @NonNull
  public final CardView mask;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final AppBaseTextView text;

  private ItemUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIcon,
      @NonNull ConstraintLayout layout, @NonNull View deleteBtn, @NonNull ImageView deleteFlag,
      @NonNull CardView mask, @NonNull ImageView preview, @NonNull AppBaseTextView text) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.layout = layout;
    this.deleteBtn = deleteBtn;
    this.deleteFlag = deleteFlag;
    this.mask = mask;
    this.preview = preview;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when attachToParent is true, so a null parent
    // works only with false.
    View root = inflater.inflate(R.layout.item_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    missingId: {
      id = R.id.uploadAddIcon;
      ImageView addIcon = (ImageView) rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      // Casting the root rather than searching by id means this step cannot break out, and layout
      // and getRoot return the same object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.uploadMediaDeleteBtn;
      // deleteBtn is kept as a plain View, so any view type with this id satisfies the lookup.
      View deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.uploadMediaDeleteFlag;
      ImageView deleteFlag = (ImageView) rootView.findViewById(id);
      if (deleteFlag == null) {
        break missingId;
      }

      id = R.id.uploadMediaMask;
      // mask must be a CardView; a different view type under this id causes a ClassCastException.
      CardView mask = (CardView) rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.uploadMediaPreview;
      ImageView preview = (ImageView) rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.uploadMediaTxt;
      AppBaseTextView text = (AppBaseTextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemUploadBinding((ConstraintLayout) rootView, addIcon, layout, deleteBtn,
          deleteFlag, mask, preview, text);
    }
    // Because lookups run in order, a layout missing both the mask and the preview reports only
    // the mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
