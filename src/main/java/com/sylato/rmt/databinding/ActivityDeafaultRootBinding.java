/*
 * Implements ViewBinding by returning a FrameLayout root field from getRoot; it has no other views
 * or factory methods.
 */
package com.sylato.rmt.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDeafaultRootBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
