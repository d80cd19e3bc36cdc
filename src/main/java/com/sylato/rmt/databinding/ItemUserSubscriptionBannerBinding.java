/*
 * Binds an existing view tree for the user subscription banner, holding its AdsorbingDotIndicator
 * and ViewPager2 under a ConstraintLayout root. No inflate method is present, so the caller
 * supplies the already inflated root to bind. bind finds the indicator and then the pager, and
 * throws a NullPointerException naming the first missing id.
 */
package com.sylato.rmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylato.rmt.R;
import com.sylato.rmt.subscription.banner.AdsorbingDotIndicator;

public final class ItemUserSubscriptionBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdsorbingDotIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  private ItemUserSubscriptionBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout subBanner, @NonNull AdsorbingDotIndicator indicator,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSubscriptionBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    missingId: {
      // subBanner is the root itself, so the same ConstraintLayout is passed to the constructor
      // twice.
      ConstraintLayout subBanner = (ConstraintLayout) rootView;

      id = R.id.subBannerIndicator;
      // The indicator must be an AdsorbingDotIndicator for this cast to succeed, and the pager
      // must be a ViewPager2.
      AdsorbingDotIndicator indicator = (AdsorbingDotIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.subBannerPager;
      ViewPager2 pager = (ViewPager2) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      return new ItemUserSubscriptionBannerBinding((ConstraintLayout) rootView, subBanner, indicator,
          pager);
    }
    // id holds the last id looked up, which is the one whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
