/*
 * Binds the item_recommend_header layout, whose root is a ConstraintLayout holding a title
 * TextView. inflate builds the view tree and defers to bind, which looks the title up by ID and
 * fails with a named error if it is absent. Only the root is reachable afterwards through getRoot.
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

public final class ItemRecommendHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemRecommendHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleRecommendHeaderTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_header, parent, false);
    // Attaching requires a non-null parent; it is done after inflating with attach set to false,
    // so the view still gets parent-derived layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Leaving this block with break skips the constructor and falls through to the error below,
    // with id still naming the view that could not be found.
    missingId: {
      id = R.id.articleRecommendHeaderTitle;
      TextView articleRecommendHeaderTitle = rootView.findViewById(id);
      if (articleRecommendHeaderTitle == null) {
        break missingId;
      }

      return new ItemRecommendHeaderBinding((ConstraintLayout) rootView,
          articleRecommendHeaderTitle);
    }
    // getResourceName gives the full resource name, such as
    // package:id/articleRecommendHeaderTitle, so the message names the missing view rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
