/*
 * Binds the activity_cover layout, whose root view is itself a CoverResourcesLayout, so rootView
 * and coverResources hold the same object.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.cover.CoverResourcesLayout;

public final class ActivityCoverBinding implements ViewBinding {
  @NonNull
  private final CoverResourcesLayout rootView;

  @NonNull
  public final CoverResourcesLayout coverResources;

  private ActivityCoverBinding(@NonNull CoverResourcesLayout rootView,
      @NonNull CoverResourcesLayout coverResources) {
    this.rootView = rootView;
    this.coverResources = coverResources;
  }

  @Override
  @NonNull
  public CoverResourcesLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoverBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. The root is cast directly, so a root of any other type throws
    // ClassCastException.
    CoverResourcesLayout coverResources = (CoverResourcesLayout) rootView;

    return new ActivityCoverBinding((CoverResourcesLayout) rootView, coverResources);
  }
}
