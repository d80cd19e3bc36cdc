/*
 * Gives typed access to a toolbar layout's back, edit, sub and title views. bind looks each one up
 * by ID under the given root and throws with the resource name of the first one missing. It then
 * casts the root to ConstraintLayout and hands everything to the private constructor.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class LayoutPersonalActToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView subButton;

  @NonNull
  public final TextView titleText;

  private LayoutPersonalActToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView editButton, @NonNull TextView subButton,
      @NonNull TextView titleText, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editButton = editButton;
    this.subButton = subButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalActToolbarBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the exception after a failed check names the right
    // view.
    int id;
    missingId: {
      id = R.id.personalActToolbarBackBtn;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.personalActToolbarEditBtn;
      TextView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.personalActToolbarSubBtn;
      TextView subButton = rootView.findViewById(id);
      if (subButton == null) {
        break missingId;
      }

      id = R.id.personalActToolbarTitleTv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutPersonalActToolbarBinding((ConstraintLayout) rootView, backButton,
          editButton, subButton, titleText, root);
    }
    // Reached only via a break. For example, if personalActToolbarSubBtn is absent, id still holds
    // that value and its name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
