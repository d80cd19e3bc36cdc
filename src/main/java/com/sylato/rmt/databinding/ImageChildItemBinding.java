/*
 * Binds the image_child_item layout: a ConstraintLayout root holding an ImageButton, an ImageView
 * and an AppBaseTextView. inflate builds the view tree and delegates to bind. bind checks the
 * three ids in order and throws naming the first missing one; otherwise it builds the binding
 * through the private constructor.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ImageChildItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView childImage;

  @NonNull
  public final AppBaseTextView gifSelectTagView;

  private ImageChildItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageView childImage, @NonNull AppBaseTextView gifSelectTagView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.childImage = childImage;
    this.gifSelectTagView = gifSelectTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is separate. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.image_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageChildItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The resource ids use snake_case while the fields use camelCase, so btn_delete maps to
    // btnDelete, child_image to childImage and gif_select_tag_view to gifSelectTagView.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.child_image;
      ImageView childImage = rootView.findViewById(id);
      if (childImage == null) {
        break missingId;
      }

      id = R.id.gif_select_tag_view;
      AppBaseTextView gifSelectTagView = rootView.findViewById(id);
      if (gifSelectTagView == null) {
        break missingId;
      }

      return new ImageChildItemBinding((ConstraintLayout) rootView, btnDelete, childImage,
          gifSelectTagView);
    }
    // id is whichever lookup failed first. With child_image and gif_select_tag_view both absent,
    // the message ends in id/child_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
