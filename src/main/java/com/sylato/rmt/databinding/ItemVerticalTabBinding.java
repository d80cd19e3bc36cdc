/*
 * Binds the item_vertical_tab layout and exposes only its BaseTextView text, under a
 * ConstraintLayout root. bind first requires an ImageView indicator and then the text view, and
 * throws a NullPointerException naming the first id it cannot find.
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

public final class ItemVerticalTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView text;

  private ItemVerticalTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView indicator,
      @NonNull BaseTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerticalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, and the view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_vertical_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerticalTabBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    missingId: {
      id = R.id.verticalItemTabIndicator;
      // The indicator must exist and be an ImageView for bind to succeed, even though the binding
      // keeps no field for it.
      ImageView indicator = (ImageView) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.verticalItemTabText;
      BaseTextView text = (BaseTextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemVerticalTabBinding((ConstraintLayout) rootView, indicator, text);
    }
    // A missing indicator is reported before the text view is looked up, so a layout lacking both
    // reports only the indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
