/*
 * Binds a layout whose only view is an AppBaseTextView. inflate builds it from item_simple_text
 * and bind wraps it, with the root doubling as textView, so both accessors return the same view. A
 * root of another class fails in bind.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemSimpleTextBinding implements ViewBinding {
  @NonNull
  private final AppBaseTextView rootView;

  @NonNull
  public final AppBaseTextView textView;

  private ItemSimpleTextBinding(@NonNull AppBaseTextView rootView,
      @NonNull AppBaseTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppBaseTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false applies its layout params; the view is
    // added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextBinding bind(@NonNull View rootView) {
    // A null argument fails here with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has one view, so the root is cast directly; a root of another class throws
    // ClassCastException.
    AppBaseTextView textView = (AppBaseTextView) rootView;

    return new ItemSimpleTextBinding((AppBaseTextView) rootView, textView);
  }
}
