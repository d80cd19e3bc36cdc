/*
 * Inflates the activity_block layout, checks that its blockContainer FrameLayout is present and
 * wraps the ConstraintLayout root so getRoot can return it. inflate always inflates detached, adds
 * the root itself if asked, then hands off to bind, which does the lookup.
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

public final class ActivityBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added through
   * parent.addView; inflating with attachToParent false still lets parent supply layout params.
   */
  @NonNull
  public static ActivityBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a ConstraintLayout, or the cast throws ClassCastException. A missing
   * container throws a NullPointerException naming its resource id.
   */
  @NonNull
  public static ActivityBlockBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      FrameLayout blockContainer = rootView.findViewById(R.id.blockContainer);
      if (blockContainer == null) {
        id = R.id.blockContainer;
        break missingId;
      }
      return new ActivityBlockBinding((ConstraintLayout) rootView, blockContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
