/*
 * Binding whose root is a single AppBaseTextView; getRoot returns whatever the rootView field
 * holds.
 */
package com.sylato.rmt.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemLiveBulletScreenLayoutBinding implements ViewBinding {
  @NonNull
  private AppBaseTextView rootView;

  @Override
  @NonNull
  public AppBaseTextView getRoot() {
    return rootView;
  }
}
