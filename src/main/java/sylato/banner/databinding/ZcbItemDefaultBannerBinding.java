/*
 * View binding for a banner item whose root is a FrameLayout. inflate creates the layout and can
 * attach it to a parent. bind finds the five required child views in a fixed order and fails on
 * the first one that is missing.
 */
package sylato.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

/**
 * Binding for zcb_item_default_banner. Two fields are named differently from their ids:
 * zcbBannerContainer comes from zcbBannerContentFL, and zcbBannerTitleContainer from zcbBannerTitleLL.
 */
public final class ZcbItemDefaultBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout zcbBannerContainer;

  @NonNull
  public final ImageView zcbBannerImg;

  @NonNull
  public final LinearLayout zcbBannerTitleContainer;

  @NonNull
  public final TextView zcbBannerTitleMainTv;

  @NonNull
  public final TextView zcbBannerTitleSubTv;

  private ZcbItemDefaultBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout zcbBannerContainer, @NonNull ImageView zcbBannerImg,
      @NonNull LinearLayout zcbBannerTitleContainer, @NonNull TextView zcbBannerTitleMainTv,
      @NonNull TextView zcbBannerTitleSubTv) {
    this.rootView = rootView;
    this.zcbBannerContainer = zcbBannerContainer;
    this.zcbBannerImg = zcbBannerImg;
    this.zcbBannerTitleContainer = zcbBannerTitleContainer;
    this.zcbBannerTitleMainTv = zcbBannerTitleMainTv;
    this.zcbBannerTitleSubTv = zcbBannerTitleSubTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZcbItemDefaultBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the root's layout params be built for
    // parent's type before the root is added by hand.
    View root = inflater.inflate(R.layout.zcb_item_default_banner, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZcbItemDefaultBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was missing. The success
    // path returns from inside the block, so the code after it runs only on a miss. The label
    // shares its name with the later local string, which Java allows because labels have their own
    // namespace.
    missingId: {
      id = R.id.zcbBannerContentFL;
      ConstraintLayout zcbBannerContainer = rootView.findViewById(id);
      if (zcbBannerContainer == null) {
        break missingId;
      }
      id = R.id.zcbBannerImg;
      ImageView zcbBannerImg = rootView.findViewById(id);
      if (zcbBannerImg == null) {
        break missingId;
      }
      id = R.id.zcbBannerTitleLL;
      LinearLayout zcbBannerTitleContainer = rootView.findViewById(id);
      if (zcbBannerTitleContainer == null) {
        break missingId;
      }
      id = R.id.zcbBannerTitleMainTv;
      TextView zcbBannerTitleMainTv = rootView.findViewById(id);
      if (zcbBannerTitleMainTv == null) {
        break missingId;
      }
      id = R.id.zcbBannerTitleSubTv;
      TextView zcbBannerTitleSubTv = rootView.findViewById(id);
      if (zcbBannerTitleSubTv == null) {
        break missingId;
      }
      // rootView must be the FrameLayout root of this layout; any other view that holds all five
      // ids throws ClassCastException here.
      return new ZcbItemDefaultBannerBinding((FrameLayout) rootView, zcbBannerContainer,
          zcbBannerImg, zcbBannerTitleContainer, zcbBannerTitleMainTv, zcbBannerTitleSubTv);
    }
    // For example, a root that lacks only zcbBannerTitleMainTv breaks with id set to that id, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
