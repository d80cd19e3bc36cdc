/*
 * Binds the item_quick_news layout, a ShadowLayout root containing a BannerView, an icon and a
 * divider. bind requires all three IDs and throws on the first one absent. Only the banner is kept
 * as a field, and getRoot returns the ShadowLayout.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;
import com.sylato.rmt.R;

import sylato.banner.BannerView;

public final class ItemQuickNewsBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final BannerView banner;

  private ItemQuickNewsBinding(@NonNull ShadowLayout rootView, @NonNull BannerView banner,
      @NonNull ImageView icon, @NonNull View divider) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView runs only when attachToParent is true, and then the parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_quick_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickNewsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Order is banner, icon, divider. A layout missing the icon and divider reports only
    // quickNewsIcon.
    missingId: {
      id = R.id.quickNewsBannerView;
      BannerView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.quickNewsIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textCarouselDivider;
      // Typed as plain View, so any widget with this ID passes the check.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ShadowLayout; another root type raises
      // ClassCastException.
      return new ItemQuickNewsBinding((ShadowLayout) rootView, banner, icon, divider);
    }
    // id holds the failed lookup, and getResourceName turns it into the full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
