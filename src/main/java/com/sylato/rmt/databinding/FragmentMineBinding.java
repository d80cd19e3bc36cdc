/*
 * Binding that exposes only getRoot, returning the FrameLayout in its rootView field; no inflate
 * or bind method is declared.
 */
package com.sylato.rmt.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
