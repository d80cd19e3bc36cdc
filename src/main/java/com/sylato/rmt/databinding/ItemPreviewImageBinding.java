/*
 * Binds the item_preview_image layout, whose ConstraintLayout root holds a single AppPhotoView
 * reached through the photoView field. inflate inflates without attaching, optionally adds the
 * view to the parent, and then calls bind. bind does one lookup and throws with the resource name
 * if that view is absent.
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
import com.sylato.rmt.ui.view.AppPhotoView;

public final class ItemPreviewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppPhotoView photoView;

  private ItemPreviewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppPhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent; otherwise addView throws before bind runs.
    View root = inflater.inflate(R.layout.item_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // With one lookup, the only possible report is item_photoview.
    missingId: {
      id = R.id.item_photoview;
      // A view with this ID of another type fails here with ClassCastException, not the
      // missing-view message.
      AppPhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemPreviewImageBinding((ConstraintLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
