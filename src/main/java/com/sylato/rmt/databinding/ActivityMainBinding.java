/*
 * Implements ViewBinding by returning a FragmentContainerView root field from getRoot; it has no
 * other views or factory methods.
 */
package com.sylato.rmt.databinding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private FragmentContainerView rootView;

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
