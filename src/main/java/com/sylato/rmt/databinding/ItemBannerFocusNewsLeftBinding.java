/*
 * Typed holder for item_banner_focus_news_left, exposing the title bar image and a BaseRecycleView
 * found under the normalArticleBannerView id. bind requires four views in this order: a
 * NestedScrollableHost, the title bar, the list and a top line. It throws, naming the first one
 * that is missing. The constructor receives all four but stores only the root, title bar and list
 * as fields, so the host and the line are checked for presence but cannot be reached from the
 * holder. inflate creates the tree and hands its root to bind.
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
import com.sylato.rmt.ui.view.BaseRecycleView;

import sylato.banner.NestedScrollableHost;

public final class ItemBannerFocusNewsLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView titleBar;

  @NonNull
  public final BaseRecycleView recycleView;

  private ItemBannerFocusNewsLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost nestedScrollableFL, @NonNull ImageView titleBar,
      @NonNull BaseRecycleView recycleView, @NonNull View topLine) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerFocusNewsLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that bind gets the layout root rather than the parent;
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_banner_focus_news_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerFocusNewsLeftBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // The host is searched first; for example, with the host present but the title bar absent, id
    // ends on normalArticleBannerTitleBar and that name appears in the exception.
    missingId: {
      id = R.id.nestedScrollableFL;
      NestedScrollableHost nestedScrollableFL = rootView.findViewById(id);
      if (nestedScrollableFL == null) {
        break missingId;
      }

      id = R.id.normalArticleBannerTitleBar;
      ImageView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.normalArticleBannerView;
      // The list is looked up by normalArticleBannerView, the id the banner items use for a
      // BannerView, so this layout must give that id to a BaseRecycleView or the assignment fails
      // with a ClassCastException.
      BaseRecycleView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.normalArticleTopLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      return new ItemBannerFocusNewsLeftBinding((ConstraintLayout) rootView, nestedScrollableFL,
          titleBar, recycleView, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown only when one of the four lookups breaks out; a complete tree always
    // returns from inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
