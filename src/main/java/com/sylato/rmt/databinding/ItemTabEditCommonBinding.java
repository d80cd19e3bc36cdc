/*
 * Binds the item_tab_edit_common layout into an existing parent rather than creating a standalone
 * root. inflateInto inflates the layout directly into parent and then runs bind on parent, so the
 * parent becomes the binding root. bind finds the add icon, background view, delete button and
 * text by ID, stopping at the first missing one with a named error.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemTabEditCommonBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent or view was handed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView textView;

  private ItemTabEditCommonBinding(@NonNull View rootView, @NonNull ImageView addIcon,
      @NonNull View bgView, @NonNull ImageView deleteBtn, @NonNull TextView textView) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.bgView = bgView;
    this.deleteBtn = deleteBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the inflate methods in the other bindings, this one always attaches, so there is no
   * attachToParent flag and parent must not be null.
   */
  @NonNull
  public static ItemTabEditCommonBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming parent, before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater.inflate adds the inflated content to parent, so the
    // child lookups that follow search within parent.
    inflater.inflate(R.layout.item_tab_edit_common, parent);
    // The parent, not the inflated view, is bound, so getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static ItemTabEditCommonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // id is set before each lookup, so a break leaves it naming the first child that was not
    // found; later children are not searched.
    missingId: {
      id = R.id.tabEditAddIv;
      ImageView addIcon = rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.tabEditBgV;
      // The background is taken as a plain View, so any view class under tabEditBgV satisfies this
      // check.
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.tabEditDeleteBtn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.tabEditTextTv;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new ItemTabEditCommonBinding(rootView, addIcon, bgView, deleteBtn, textView);
    }
    // The message carries the resource name, such as package:id/tabEditDeleteBtn, instead of the
    // numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
