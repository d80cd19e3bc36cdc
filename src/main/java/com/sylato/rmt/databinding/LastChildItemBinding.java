/*
 * Binds the last_child_item layout by confirming it contains the child_image view and keeping only
 * the ConstraintLayout root. inflate builds the view tree and passes it to bind. bind throws if
 * child_image is absent. No field exposes the child, so callers reach it through getRoot().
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

public final class LastChildItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * childImage is accepted, but only the root is stored.
   */
  private LastChildItemBinding(@NonNull ConstraintLayout rootView, @NonNull View childImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root, not parent, because attachToParent is passed as
    // false. A true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.last_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. If it returns null, the exception names child_image.
      id = R.id.child_image;
      View childImage = rootView.findViewById(id);
      if (childImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LastChildItemBinding((ConstraintLayout) rootView, childImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
