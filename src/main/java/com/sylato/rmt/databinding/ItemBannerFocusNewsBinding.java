/*
 * Minimal ViewBinding whose only member returns the rootView field as the layout root; it offers
 * no inflate or bind factory.
 */
package com.sylato.rmt.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBannerFocusNewsBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
