/*
 * Binds the item_quick_news_marquee layout, a ShadowLayout root holding an icon, a BaseRecycleView
 * and a divider. It uses the same quickNewsIcon and textCarouselDivider IDs as
 * ItemQuickNewsBinding, with the BaseRecycleView in place of the banner. bind requires all three
 * views and throws on the first miss. Only marqueeView is exposed as a field besides the root.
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
import com.sylato.rmt.ui.view.BaseRecycleView;

public final class ItemQuickNewsMarqueeBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final BaseRecycleView marqueeView;

  /**
   * Parameter order matches bind's lookup order: icon, marqueeView, divider.
   */
  private ItemQuickNewsMarqueeBinding(@NonNull ShadowLayout rootView, @NonNull ImageView icon,
      @NonNull BaseRecycleView marqueeView, @NonNull View divider) {
    this.rootView = rootView;
    this.marqueeView = marqueeView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickNewsMarqueeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent; otherwise the view is returned unattached for
    // the caller to add.
    View root = inflater.inflate(R.layout.item_quick_news_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickNewsMarqueeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The icon is checked first, so a layout missing every child reports quickNewsIcon.
    missingId: {
      id = R.id.quickNewsIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.quickNewsMarqueeView;
      // A view with this ID that is not a BaseRecycleView raises ClassCastException at this
      // assignment instead of returning null.
      BaseRecycleView marqueeView = rootView.findViewById(id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.textCarouselDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Requires a ShadowLayout root; any other root type fails this cast.
      return new ItemQuickNewsMarqueeBinding((ShadowLayout) rootView, icon, marqueeView, divider);
    }
    // id is the last ID tried. For example, with the icon and marquee present but no divider, the
    // message names textCarouselDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
