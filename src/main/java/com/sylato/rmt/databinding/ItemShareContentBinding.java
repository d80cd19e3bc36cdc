/*
 * Binds the item_share_content layout, a ConstraintLayout holding an icon and a title. inflate
 * builds the tree and calls bind, which finds both children by ID, stopping at the first missing
 * one with an error that names it. The icon and title become public fields beside the root.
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
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemShareContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final AppBaseTextView moreTitle;

  private ItemShareContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moreIcon,
      @NonNull AppBaseTextView moreTitle) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false sizes the view for that parent; it is added only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_share_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // A break out of this labeled block jumps past the return to the throw, and id keeps the ID of
    // the lookup that failed.
    missingId: {
      id = R.id.shareMoreIcon;
      // The icon is checked first, so if both views are missing, the error names shareMoreIcon.
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      // This lookup runs only after the icon was found.
      id = R.id.shareMoreTitle;
      AppBaseTextView moreTitle = rootView.findViewById(id);
      if (moreTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ItemShareContentBinding((ConstraintLayout) rootView, moreIcon, moreTitle);
    }
    // getResourceName turns the stored ID into a readable name, such as package:id/shareMoreTitle,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
