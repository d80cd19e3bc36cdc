/*
 * Binding that exposes only getRoot, returning the LinearLayout in its rootView field; no inflate
 * or bind method is declared.
 */
package com.sylato.rmt.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentDialogArticleCommentInputBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
