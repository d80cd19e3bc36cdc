/*
 * Binds the activity_video layout, whose ConstraintLayout root holds a single AppPlayerView.
 * inflate builds the tree and delegates to bind, which requires that player view to be present.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.video.AppPlayerView;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppPlayerView videoPlayerView;

  private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise the view is returned
    // unattached, though it still has layout params built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoPlayerView;
      // AppPlayerView is an app class. A view with this ID of any other type fails the typed
      // assignment with a ClassCastException, not with the missing-view error.
      AppPlayerView videoPlayerView = rootView.findViewById(id);
      if (videoPlayerView == null) {
        break missingId;
      }

      return new ActivityVideoBinding((ConstraintLayout) rootView, videoPlayerView);
    }
    // Only reached when the player view is absent. The message then carries the resource name
    // ending in id/videoPlayerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
