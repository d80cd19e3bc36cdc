/*
 * Exposes a Space as the root view of a view binding through getRoot.
 */
package com.sylato.rmt.databinding;

import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsDividerBinding implements ViewBinding {
  @NonNull
  private Space rootView;

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }
}
