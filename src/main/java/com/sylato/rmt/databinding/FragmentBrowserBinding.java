/*
 * Connects the fragment_browser layout to typed fields for a share image, a full-screen video
 * placeholder, a loading bar and a web view. The layout is built either by inflate, which hands
 * the new root to bind, or by calling bind directly on an existing root. bind looks up each child
 * by id and hands the results to the private constructor. If any child is missing, no binding is
 * created and an exception names the id.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.webkit.AppBaseWebView;

public final class FragmentBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id articleCommentShare, not an id named after this field, so
   * changing that id in the layout changes what bind looks for.
   */
  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final FrameLayout browserFullVideoPlaceholder;

  @NonNull
  public final ContentLoadingProgressBar browserLoadingBar;

  @NonNull
  public final AppBaseWebView browserWebView;

  private FragmentBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shareImage, @NonNull FrameLayout browserFullVideoPlaceholder,
      @NonNull ContentLoadingProgressBar browserLoadingBar,
      @NonNull AppBaseWebView browserWebView) {
    this.rootView = rootView;
    this.shareImage = shareImage;
    this.browserFullVideoPlaceholder = browserFullVideoPlaceholder;
    this.browserLoadingBar = browserLoadingBar;
    this.browserWebView = browserWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the parent supply layout params, while false keeps the inflater from
    // attaching the view; attaching happens only through the explicit addView below, and the
    // binding is built from the same root either way.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and each failure breaks out with id still holding the id of that
    // lookup; for example, if both the loading bar and the web view are absent, the message names
    // browserLoadingBar because it is checked first.
    missingId: {
      id = R.id.articleCommentShare;
      ImageView shareImage = rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.browserFullVideoPlaceholder;
      FrameLayout browserFullVideoPlaceholder = rootView.findViewById(id);
      if (browserFullVideoPlaceholder == null) {
        break missingId;
      }

      id = R.id.browserLoadingBar;
      ContentLoadingProgressBar browserLoadingBar = rootView.findViewById(id);
      if (browserLoadingBar == null) {
        break missingId;
      }

      id = R.id.browserWebView;
      AppBaseWebView browserWebView = rootView.findViewById(id);
      if (browserWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout, even if
      // every child was found.
      return new FragmentBrowserBinding((ConstraintLayout) rootView, shareImage,
          browserFullVideoPlaceholder, browserLoadingBar, browserWebView);
    }
    // Reached only through a break, so id is the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
