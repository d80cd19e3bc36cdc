/*
 * Wraps the activity_personal_act layout, whose root is a ConstraintLayout. Through inflate or
 * bind, it checks that a FrameLayout with ID contentContainer exists before the binding is
 * returned.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ActivityPersonalActBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityPersonalActBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_act, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // inflater itself was told not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalActBinding bind(@NonNull View rootView) {
    int id;
    // A missing contentContainer breaks out of this block with id still set, so the thrown message
    // names that ID.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException, not with the missing-view error.
      return new ActivityPersonalActBinding((ConstraintLayout) rootView, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
