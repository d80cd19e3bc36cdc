/*
 * Binding for item_column_menu_article. It checks that the layout holds a title bar image, a
 * TabLayout column menu and a divider, then exposes only the ConstraintLayout root. inflate builds
 * the tree and delegates to bind. bind throws, naming the first of the three ids it cannot find,
 * and returns a holder only when all three are present.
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

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.R;

public final class ItemColumnMenuArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemColumnMenuArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView titleBar, @NonNull TabLayout columnMenu, @NonNull View divider) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColumnMenuArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root for bind, while parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.item_column_menu_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColumnMenuArticleBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // The title bar uses normalArticleBannerTitleBar, the same id the banner item bindings look
      // up, so one id name serves all of these layouts.
      id = R.id.normalArticleBannerTitleBar;
      ImageView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.normalArticleColumnMenu;
      // The view under normalArticleColumnMenu must be a Material TabLayout or a subclass; another
      // type fails with a ClassCastException.
      TabLayout columnMenu = rootView.findViewById(id);
      if (columnMenu == null) {
        break missingId;
      }

      id = R.id.normalArticleDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The constructor is reached only when titleBar, columnMenu and divider were all found, so a
      // successful bind proves that the layout contains them.
      return new ItemColumnMenuArticleBinding((ConstraintLayout) rootView, titleBar, columnMenu,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
