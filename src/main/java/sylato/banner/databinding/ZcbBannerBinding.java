/*
 * View binding for a merge layout: inflate adds the layout's views straight into parent and binds
 * parent itself as the root, because a merge layout has no root view of its own. bind looks up the
 * pager proxy first and then the indicator, keeping the current lookup in id.
 */
package sylato.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.zhpan.indicator.IndicatorView;

import sylato.banner.internal.BannerPagerProxyLayout;

/**
 * Binding for the merge layout zcb_banner, inflated into the BannerView itself. The field indicator
 * comes from the id zcbIndicator.
 */
public final class ZcbBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BannerPagerProxyLayout zcbBanner;

  @NonNull
  public final IndicatorView indicator;

  private ZcbBannerBinding(@NonNull View rootView, @NonNull BannerPagerProxyLayout zcbBanner,
      @NonNull IndicatorView indicator) {
    this.rootView = rootView;
    this.zcbBanner = zcbBanner;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZcbBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null here; getRoot later returns this same parent.
    inflater.inflate(R.layout.zcb_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ZcbBannerBinding bind(@NonNull View rootView) {
    int id = R.id.zcbBanner;
    BannerPagerProxyLayout zcbBanner = rootView.findViewById(id);
    if (zcbBanner != null) {
      id = R.id.zcbIndicator;
      IndicatorView indicator = rootView.findViewById(id);
      if (indicator != null) {
        return new ZcbBannerBinding(rootView, zcbBanner, indicator);
      }
    }
    // id still names the first lookup that came back null, so the exception message reports that
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
