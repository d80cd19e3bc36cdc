/*
 * Implements ViewBinding over a ConstraintLayout root; getRoot returns the private rootView field,
 * the class's only state.
 */
package com.sylato.rmt.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HotDailyFocusItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
