/*
 * Implements ViewBinding for a ConstraintLayout root, and getRoot returns the stored rootView
 * field as that type.
 */
package com.sylato.rmt.live.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LiveVerticalCurShopLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
