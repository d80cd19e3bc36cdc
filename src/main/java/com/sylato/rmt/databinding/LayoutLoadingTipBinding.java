/*
 * Implements ViewBinding for a layout whose root is a FrameLayout, exposing that root through
 * getRoot.
 */
package com.sylato.rmt.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLoadingTipBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
