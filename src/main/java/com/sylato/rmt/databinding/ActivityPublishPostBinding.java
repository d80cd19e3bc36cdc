/*
 * Binds the activity_publish_post layout, whose root is a ConstraintLayout. It holds two CheckBox
 * toggles with companion views for adding an image or a video, a RecyclerView with ID
 * editContentContainer, dividers, and a FrameLayout with a PointLoadingView and an AppBaseTextView
 * for the publish action. bind looks up ten IDs in order and stops at the first absent one, so a
 * binding object only exists when the whole layout is present.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.utils.PointLoadingView;

public final class ActivityPublishPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox addImage;

  @NonNull
  public final View addImageView;

  @NonNull
  public final CheckBox addVideo;

  @NonNull
  public final View addVideoView;

  @NonNull
  public final RecyclerView editContentContainer;

  @NonNull
  public final AppBaseTextView publishpostText;

  private ActivityPublishPostBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox addImage,
      @NonNull View addImageView, @NonNull CheckBox addVideo, @NonNull View addVideoView,
      @NonNull View bottomDivider, @NonNull RecyclerView editContentContainer,
      @NonNull View lineDivider, @NonNull FrameLayout publishpostLayout,
      @NonNull PointLoadingView publishpostLoading, @NonNull AppBaseTextView publishpostText) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.addImageView = addImageView;
    this.addVideo = addVideo;
    this.addVideoView = addVideoView;
    this.editContentContainer = editContentContainer;
    this.publishpostText = publishpostText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params. Whether the view is
    // really added depends on attachToParent below, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_publish_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishPostBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently searched for. That makes the error after the labeled
    // block correct for whichever of the ten checks fails.
    int id;
    missingId: {
      id = R.id.addImage;
      // Each lookup is typed by its variable. If addImage resolved to a non-CheckBox view, this
      // line would throw a ClassCastException instead of taking the missing-view path.
      CheckBox addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.addImageView;
      View addImageView = rootView.findViewById(id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.addVideo;
      CheckBox addVideo = rootView.findViewById(id);
      if (addVideo == null) {
        break missingId;
      }

      id = R.id.addVideoView;
      View addVideoView = rootView.findViewById(id);
      if (addVideoView == null) {
        break missingId;
      }

      // bottomDivider, lineDivider, publishpostLayout and publishpostLoading are all required.
      // Removing any of them from the layout makes bind throw.
      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.editContentContainer;
      RecyclerView editContentContainer = rootView.findViewById(id);
      if (editContentContainer == null) {
        break missingId;
      }

      id = R.id.lineDivider;
      View lineDivider = rootView.findViewById(id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.publishpostLayout;
      FrameLayout publishpostLayout = rootView.findViewById(id);
      if (publishpostLayout == null) {
        break missingId;
      }

      id = R.id.publishpostLoading;
      // PointLoadingView is an app class, so the view with this ID in the layout has to be that
      // class or a subclass of it.
      PointLoadingView publishpostLoading = rootView.findViewById(id);
      if (publishpostLoading == null) {
        break missingId;
      }

      id = R.id.publishpostText;
      AppBaseTextView publishpostText = rootView.findViewById(id);
      if (publishpostText == null) {
        break missingId;
      }

      // This is the only successful exit. The cast to ConstraintLayout is checked last, after
      // every child lookup.
      return new ActivityPublishPostBinding((ConstraintLayout) rootView, addImage, addImageView,
          addVideo, addVideoView, bottomDivider, editContentContainer, lineDivider, publishpostLayout,
          publishpostLoading, publishpostText);
    }
    // For example, with publishpostLoading absent, the last id assigned is
    // R.id.publishpostLoading. The message then ends with the resource name ending in
    // id/publishpostLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
