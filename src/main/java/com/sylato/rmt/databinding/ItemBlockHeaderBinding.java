/*
 * Typed holder for item_block_header: a header with a title, a description, an icon, and a sub
 * area made of a view, a flag image and a text. inflate creates the tree and delegates to bind.
 * bind resolves all six children by their blockHeader ids in a fixed order and returns a holder
 * only when every one exists; otherwise it throws with the name of the first missing id. Fields
 * are final and assigned once, so each holder reflects a single tree.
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

public final class ItemBlockHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView describe;

  @NonNull
  public final ImageView icon;

  /**
   * subBtn is typed as a plain View, so any widget type with the blockHeaderSubBtn id binds here.
   */
  @NonNull
  public final View subBtn;

  @NonNull
  public final ImageView subFlag;

  @NonNull
  public final AppBaseTextView subText;

  @NonNull
  public final AppBaseTextView title;

  private ItemBlockHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBaseTextView describe, @NonNull ImageView icon, @NonNull View subBtn,
      @NonNull ImageView subFlag, @NonNull AppBaseTextView subText,
      @NonNull AppBaseTextView title) {
    this.rootView = rootView;
    this.describe = describe;
    this.icon = icon;
    this.subBtn = subBtn;
    this.subFlag = subFlag;
    this.subText = subText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that the layout root is what bind receives; attaching
    // happens separately below when requested.
    View root = inflater.inflate(R.layout.item_block_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockHeaderBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // The lookup order decides the error: describe comes first and title last, so a layout missing
    // both blockHeaderIcon and blockHeaderTitle reports only blockHeaderIcon.
    missingId: {
      id = R.id.blockHeaderDescribe;
      AppBaseTextView describe = rootView.findViewById(id);
      if (describe == null) {
        break missingId;
      }

      id = R.id.blockHeaderIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.blockHeaderSubBtn;
      View subBtn = rootView.findViewById(id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.blockHeaderSubFlag;
      ImageView subFlag = rootView.findViewById(id);
      if (subFlag == null) {
        break missingId;
      }

      id = R.id.blockHeaderSubTxt;
      AppBaseTextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.blockHeaderTitle;
      // The view found here must be an AppBaseTextView or a subclass; a different view type under
      // this id fails the assignment with a ClassCastException rather than the missing-view
      // exception.
      AppBaseTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemBlockHeaderBinding((ConstraintLayout) rootView, describe, icon, subBtn,
          subFlag, subText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
