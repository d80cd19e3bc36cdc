/*
 * Implements ViewBinding for a LinearLayout root; getRoot returns the rootView field with its
 * narrowed type.
 */
package com.sylato.rmt.live.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveVerticalControllerStripBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
