/*
 * Inflates or binds the resume-playing layout, whose root must itself be a ConstraintLayout.
 * inflate builds the view tree and passes it to bind. bind requires the resume button ID and the
 * hint text ID, then keeps the button and the root.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class LayoutVideoResumePlayingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView resumeButton;

  /**
   * rootView and layout receive the same object from bind; resumeText must be found by bind but
   * has no field.
   */
  private LayoutVideoResumePlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView resumeButton, @NonNull TextView resumeText,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
    this.resumeButton = resumeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoResumePlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply the layout
    // parameters; addView then attaches the root only when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_video_resume_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoResumePlayingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.articleVideoResumeBtn;
      ImageView resumeButton = rootView.findViewById(id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.articleVideoResumeHintTv;
      TextView resumeText = rootView.findViewById(id);
      if (resumeText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other type fails here with
      // ClassCastException after both IDs were found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new LayoutVideoResumePlayingBinding(layout, resumeButton, resumeText, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
