/*
 * Builds and binds the text carousel row from item_article_text_carousel. inflate creates the tree
 * and calls bind. bind requires four views: the banner, a barrier, a divider and a title. Only the
 * banner and the root are exposed to callers, but a layout missing any of the four still fails
 * with an exception that names the first absent ID.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

import sylato.banner.BannerView;

public final class ItemArticleTextCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerView bannerView;

  /**
   * All four views are passed in, so the layout cannot be bound unless each of them exists.
   */
  private ItemArticleTextCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView bannerView, @NonNull Barrier textCarouselBarrier,
      @NonNull View textCarouselDivider, @NonNull TextView textCarouselTitle) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleTextCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row root and uses parent only for layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_article_text_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleTextCarouselBinding bind(@NonNull View rootView) {
    int id;
    // The order is banner, barrier, divider, title. id is set before each search, so the first
    // null exits with that ID. For example, a layout that lacks textCarouselDivider is reported
    // under that name, and the title is never searched for.
    missingId: {
      id = R.id.textCarouselBannerView;
      // The generic lookup casts to BannerView on assignment; a different view type at this ID
      // throws ClassCastException.
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.textCarouselBarrier;
      Barrier textCarouselBarrier = rootView.findViewById(id);
      if (textCarouselBarrier == null) {
        break missingId;
      }

      id = R.id.textCarouselDivider;
      View textCarouselDivider = rootView.findViewById(id);
      if (textCarouselDivider == null) {
        break missingId;
      }

      id = R.id.textCarouselTitle;
      TextView textCarouselTitle = rootView.findViewById(id);
      if (textCarouselTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails here with ClassCastException.
      return new ItemArticleTextCarouselBinding((ConstraintLayout) rootView, bannerView,
          textCarouselBarrier, textCarouselDivider, textCarouselTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
