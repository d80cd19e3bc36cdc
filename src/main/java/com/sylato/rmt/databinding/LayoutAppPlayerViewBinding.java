/*
 * Holds a root View and returns it from getRoot() as the ViewBinding interface requires, with no
 * inflate or bind factory.
 */
package com.sylato.rmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAppPlayerViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
