/*
 * Binds the load-more footer, a FrameLayout holding a PointLoadingView and a BaseTextView. inflate
 * builds R.layout.item_load_next_footer and passes it to bind, which resolves both ids in order
 * and throws, naming the first absent one. getRoot returns the FrameLayout.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.utils.PointLoadingView;

public final class ItemLoadNextFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PointLoadingView loading;

  /**
   * Found under R.id.noMoreTxt, while loading comes from R.id.nextFooterLoading.
   */
  @NonNull
  public final com.sylato.rmt.ui.view.BaseTextView noMoreText;

  private ItemLoadNextFooterBinding(@NonNull FrameLayout rootView,
      @NonNull PointLoadingView loading, @NonNull BaseTextView noMoreText) {
    this.rootView = rootView;
    this.loading = loading;
    this.noMoreText = noMoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadNextFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root for bind; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_load_next_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadNextFooterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // If both ids are absent, the first break fires and the message names nextFooterLoading.
    missingId: {
      id = R.id.nextFooterLoading;
      PointLoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.noMoreTxt;
      BaseTextView noMoreText = rootView.findViewById(id);
      if (noMoreText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a FrameLayout.
      return new ItemLoadNextFooterBinding((FrameLayout) rootView, loading, noMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
