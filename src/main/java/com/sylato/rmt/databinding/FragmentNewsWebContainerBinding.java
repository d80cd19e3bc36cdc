/*
 * Holds the views of the web container layout, a CustomSwipeRefreshLayout and an AppBaseWebView
 * under a ConstraintLayout root. Use inflate to build the tree from
 * R.layout.fragment_news_web_container, or bind on an existing tree. bind looks both children up,
 * refresh layout first, and throws a NullPointerException naming the first one it cannot find. A
 * returned instance therefore has both fields set, and they never change because they are final.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.CustomSwipeRefreshLayout;
import com.sylato.rmt.webkit.AppBaseWebView;

public final class FragmentNewsWebContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppBaseWebView webView;

  private FragmentNewsWebContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull AppBaseWebView webView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind requires,
    // while a non-null parent still provides layout parameters; attaching happens afterwards and
    // needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_news_web_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsWebContainerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    missingId: {
      // If both children are absent, only this id is reported, because the block is left at the
      // first failed lookup.
      id = R.id.newsContainerRefreshLL;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.newsContainerWebView;
      AppBaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; the cast throws ClassCastException if the root is
      // some other view type.
      return new FragmentNewsWebContainerBinding((ConstraintLayout) rootView, refreshLayout,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
