/*
 * Exposes the icon, the spacer view and the text of the more item layout as fields of one object
 * that does not change. inflate creates the layout and calls bind. bind looks up the three
 * children by id, treats the root as a ConstraintLayout and passes them to the private
 * constructor.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;

public final class ItemMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View space;

  @NonNull
  public final BaseTextView text;

  private ItemMoreLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout rootLayout, @NonNull View space, @NonNull BaseTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.space = space;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.moreIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast here, before the later lookups. A root of any other type throws
      // ClassCastException at this point, before moreSpace or moreText is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.moreSpace;
      // space is typed as a plain View, so any widget carrying the moreSpace id is accepted here.
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.moreText;
      BaseTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemMoreLayoutBinding((ConstraintLayout) rootView, icon, rootLayout, space, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
