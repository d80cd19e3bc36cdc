/*
 * Typed holder for the item_banner_article layout, giving access to the title bar image, the
 * banner view and a background view. inflate creates the tree and delegates to bind. bind resolves
 * the three children by id in a fixed order and either returns a holder over them or throws,
 * naming the first id it could not find. Instances are immutable and tied to one inflated tree.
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

public final class ItemBannerArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView titleBar;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final View bgView;

  private ItemBannerArticleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView titleBar,
      @NonNull BannerView banner, @NonNull View bgView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.banner = banner;
    this.bgView = bgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that the layout root, not the parent, is what gets bound;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.item_banner_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerArticleBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Lookups run in declaration order, so when several views are missing only the first is
    // reported, for example normalArticleBannerTitleBar.
    missingId: {
      id = R.id.normalArticleBannerTitleBar;
      ImageView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.normalArticleBannerView;
      BannerView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.normalBannerBgView;
      // bgView is typed as a plain View, so any widget type carrying the normalBannerBgView id
      // satisfies this check.
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException instead of
      // the missing-view exception.
      return new ItemBannerArticleBinding((ConstraintLayout) rootView, titleBar, banner, bgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
