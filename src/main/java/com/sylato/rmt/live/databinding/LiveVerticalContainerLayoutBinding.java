/*
 * Implements ViewBinding by returning its stored rootView field from getRoot, typed as a plain
 * View.
 */
package com.sylato.rmt.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveVerticalContainerLayoutBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
