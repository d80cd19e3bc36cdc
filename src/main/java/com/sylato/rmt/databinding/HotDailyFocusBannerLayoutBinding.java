/*
 * Implements ViewBinding over a FrameLayout root, which getRoot returns from the private rootView
 * field.
 */
package com.sylato.rmt.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HotDailyFocusBannerLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
