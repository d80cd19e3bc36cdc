/*
 * Typed holder for item_banner_article_left, exposing its title bar image and banner view. It uses
 * the same two ids as item_banner_article but needs no background view, so a tree without
 * normalBannerBgView still binds here. inflate builds the tree and passes its root to bind, which
 * resolves both children or throws, naming the missing id.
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

import sylato.banner.BannerView;

public final class ItemBannerArticleLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView titleBar;

  @NonNull
  public final BannerView banner;

  private ItemBannerArticleLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView titleBar, @NonNull BannerView banner) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerArticleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps the layout root as the value that
    // gets bound, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_banner_article_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerArticleLeftBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.normalArticleBannerTitleBar;
      ImageView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.normalArticleBannerView;
      // The view under normalArticleBannerView must be a BannerView or a subclass; any other type
      // fails this assignment with a ClassCastException.
      BannerView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      return new ItemBannerArticleLeftBinding((ConstraintLayout) rootView, titleBar, banner);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
