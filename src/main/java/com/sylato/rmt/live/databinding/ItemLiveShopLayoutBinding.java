/*
 * Binding whose root is a ConstraintLayout; getRoot returns whatever the rootView field holds.
 */
package com.sylato.rmt.live.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemLiveShopLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
