/*
 * Binds the item_video_view layout, a FrameLayout that holds a vertical detail view and a vertical
 * player view. inflate turns the layout into a view tree and hands its root to bind. bind finds
 * both children by id and throws on the first one that is absent. Both children are exposed as
 * fields.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.detail.flow.VerticalDetailView;
import com.sylato.rmt.detail.flow.VerticalPlayerView;

public final class ItemVideoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalDetailView detailView;

  @NonNull
  public final VerticalPlayerView playerView;

  private ItemVideoViewBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalDetailView detailView, @NonNull VerticalPlayerView playerView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated FrameLayout rather than parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // The detail view is checked first, then the player. If both are absent, the message names
    // only videoPagerItemDetailV.
    missingId: {
      id = R.id.videoPagerItemDetailV;
      VerticalDetailView detailView = rootView.findViewById(id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      VerticalPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemVideoViewBinding((FrameLayout) rootView, detailView, playerView);
    }
    // The failed id is turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
