/*
 * Binds the item_text_carousel_item layout, whose root must be a ConstraintLayout holding a
 * TextView with id textCarouselItemTitle; bind throws a NullPointerException naming that id when
 * it is absent.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemTextCarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private ItemTextCarouselItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating unattached lets its layout params apply, and the caller's
    // flag decides whether the view is added.
    View root = inflater.inflate(R.layout.item_text_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextCarouselItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    missingId: {
      id = R.id.textCarouselItemTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The passed view itself is cast to ConstraintLayout, so binding a view of another type
      // fails with a ClassCastException.
      return new ItemTextCarouselItemBinding((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
