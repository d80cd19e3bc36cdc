/*
 * Binds the item_report_local layout, whose root is a ConstraintLayout. bind looks up a content
 * text view, a title text view and a Space by ID, in that order, and stops at the first one that
 * is missing. The root is used a second time as the local layout argument.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemReportLocalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemReportLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBaseTextView localContent, @NonNull ConstraintLayout localLayout,
      @NonNull AppBaseTextView localTitle, @NonNull Space publishSpace) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here; whether the view is added to it is decided
    // separately by attachToParent.
    View root = inflater.inflate(R.layout.item_report_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportLocalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup first stores its ID in id, so a break from any check leaves id naming that
    // check's view. Only the first missing view is reported, and later lookups are never tried.
    missingId: {
      id = R.id.localContent;
      AppBaseTextView localContent = rootView.findViewById(id);
      if (localContent == null) {
        break missingId;
      }

      // No lookup is needed because the local layout is the root itself; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout localLayout = (ConstraintLayout) rootView;

      id = R.id.localTitle;
      AppBaseTextView localTitle = rootView.findViewById(id);
      if (localTitle == null) {
        break missingId;
      }

      // The Space is looked up under publishpostSpace even though its variable is named
      // publishSpace.
      id = R.id.publishpostSpace;
      Space publishSpace = rootView.findViewById(id);
      if (publishSpace == null) {
        break missingId;
      }

      return new ItemReportLocalBinding((ConstraintLayout) rootView, localContent, localLayout,
          localTitle, publishSpace);
    }
    // Reached only through a break, when id holds the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
