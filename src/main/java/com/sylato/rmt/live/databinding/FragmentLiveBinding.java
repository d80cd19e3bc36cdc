/*
 * Keeps typed references to the eight required child views of the live fragment layout, found once
 * by id. inflate builds the layout and passes its root to bind. bind checks each id in turn and
 * either returns a filled binding or throws, naming the first id it could not find. The root must
 * be a ConstraintLayout, because bind casts it.
 */
package com.sylato.rmt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.live.R;
import com.sylato.rmt.live.VerticalLivePlayerView;
import com.sylato.rmt.ui.common.AppBaseTextView;

import sylato.banner.BannerView;

public final class FragmentLiveBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView statusDescribeTv;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout hostHeader;

  @NonNull
  public final BannerView carousel;

  @NonNull
  public final View container;

  @NonNull
  public final VerticalLivePlayerView playerView;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private FragmentLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBaseTextView statusDescribeTv, @NonNull View tabDivider,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout hostHeader, @NonNull BannerView carousel, @NonNull View container,
      @NonNull VerticalLivePlayerView playerView) {
    this.rootView = rootView;
    this.statusDescribeTv = statusDescribeTv;
    this.tabDivider = tabDivider;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.hostHeader = hostHeader;
    this.carousel = carousel;
    this.container = container;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without being attached, so the parent only supplies layout params;
    // the root is added by hand next. If attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching. A null result breaks out of this labelled block
    // and leaves id holding the missing view's id for the error below.
    missingId: {
      id = R.id.hLiveStatusDescribeTv;
      AppBaseTextView statusDescribeTv = rootView.findViewById(id);
      if (statusDescribeTv == null) {
        break missingId;
      }

      id = R.id.hLiveTabDivider;
      View tabDivider = rootView.findViewById(id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.hLiveTabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.hLiveViewPager2;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.v_live_host_header;
      ConstraintLayout hostHeader = rootView.findViewById(id);
      if (hostHeader == null) {
        break missingId;
      }

      id = R.id.verticalLiveCarousel;
      BannerView carousel = rootView.findViewById(id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.verticalLiveContainer;
      View container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.verticalLivePlayer;
      VerticalLivePlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is another view type.
      return new FragmentLiveBinding((ConstraintLayout) rootView, statusDescribeTv, tabDivider,
          tabLayout, viewPager, hostHeader, carousel, container, playerView);
    }
    // Example: if verticalLivePlayer is absent, id still holds R.id.verticalLivePlayer, and the
    // message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
