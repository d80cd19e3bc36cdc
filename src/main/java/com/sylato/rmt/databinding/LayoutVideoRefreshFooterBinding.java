/*
 * Binds the video refresh footer layout, whose one required child is the title text view.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class LayoutVideoRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  private LayoutVideoRefreshFooterBinding(@NonNull View rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoRefreshFooterBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup is videoPagerFooterTitleTv, stored as title. If it is missing, the break
    // skips the constructor and reaches the throw, whose message names that ID.
    missingId: {
      id = R.id.videoPagerFooterTitleTv;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutVideoRefreshFooterBinding(rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
