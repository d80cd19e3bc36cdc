/*
 * Inflates or wraps a video post item and holds its cover group, cover image and duration text.
 * inflate creates the item and passes it to bind, which checks the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;

/**
 * Post item with one video cover.
 */
public final class ItemDiscussionVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View videoContainer;

  @NonNull
  public final ImageView postItemVideoIv;

  @NonNull
  public final TextView durationView;

  /**
   * Fields map to ids as follows: videoContainer to postItemVideoIvGroup, postItemVideoIv to the
   * id of the same name, and durationView to postItemVideoTimeTv.
   */
  private ItemDiscussionVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View videoContainer, @NonNull ImageView postItemVideoIv, @NonNull TextView durationView) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.postItemVideoIv = postItemVideoIv;
    this.durationView = durationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item itself. Attaching, when requested, happens
    // through addView.
    View root = inflater.inflate(R.layout.item_discussion_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussionVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.postItemVideoIvGroup;
      // The group is taken as a plain View, so its layout type can change without touching this
      // field.
      View videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.postItemVideoIv;
      ImageView postItemVideoIv = rootView.findViewById(id);
      if (postItemVideoIv == null) {
        break missingId;
      }

      id = R.id.postItemVideoTimeTv;
      TextView durationView = rootView.findViewById(id);
      if (durationView == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemDiscussionVideoBinding((ConstraintLayout) rootView, videoContainer, postItemVideoIv, durationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
