/*
 * Binds the item_discussion_interest layout, whose root must be a ConstraintLayout, and exposes a
 * description text, a logo image and a title text. inflate inflates the layout and passes it to
 * bind, and a tree inflated elsewhere can be passed to bind directly. bind looks up each child by
 * id in a fixed order and either builds the binding or throws.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;

public final class ItemDiscussionInterestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView interestDescribe;

  @NonNull
  public final ImageView interestLogo;

  @NonNull
  public final TextView interestTitle;

  /**
   * Stores every view it is given, keeping the root separate so getRoot returns it.
   */
  private ItemDiscussionInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView interestDescribe, @NonNull ImageView interestLogo,
      @NonNull TextView interestTitle) {
    this.rootView = rootView;
    this.interestDescribe = interestDescribe;
    this.interestLogo = interestLogo;
    this.interestTitle = interestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussionInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the root is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_discussion_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussionInterestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is description, logo, title, so if several are missing the exception names
    // the description first.
    missingId: {
      id = R.id.interestDescribe;
      TextView interestDescribe = rootView.findViewById(id);
      if (interestDescribe == null) {
        break missingId;
      }

      id = R.id.interestLogo;
      ImageView interestLogo = rootView.findViewById(id);
      if (interestLogo == null) {
        break missingId;
      }

      id = R.id.interestTitle;
      TextView interestTitle = rootView.findViewById(id);
      if (interestTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemDiscussionInterestBinding((ConstraintLayout) rootView, interestDescribe,
          interestLogo, interestTitle);
    }
    // The id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
