/*
 * Wraps the search layout, an AppBaseWebView, a PointLoadingView and a FrameLayout under a
 * ConstraintLayout root, as typed final fields. inflate builds the tree from
 * R.layout.fragment_search and passes it to bind. bind finds all three children before
 * constructing the object and otherwise throws with the first missing id's resource name. Holding
 * an instance therefore guarantees every field refers to a view found in that tree.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.utils.PointLoadingView;
import com.sylato.rmt.webkit.AppBaseWebView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PointLoadingView loading;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final AppBaseWebView resultWeb;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull PointLoadingView loading, @NonNull FrameLayout loadingContainer,
      @NonNull AppBaseWebView resultWeb) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.resultWeb = resultWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so that bind receives the layout root, not the parent, and then adds the
   * root to the parent when asked; that path requires parent to be non-null.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    // The loading view is checked first, then its container, then the web view; the first lookup
    // that returns null ends the block with its id still in id, and later children are never
    // checked.
    missingId: {
      id = R.id.searchLoading;
      PointLoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.searchLoadingContainer;
      FrameLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.searchResultWeb;
      AppBaseWebView resultWeb = rootView.findViewById(id);
      if (resultWeb == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, loading, loadingContainer,
          resultWeb);
    }
    // getResourceName gives the package:type/entry form of the id, so the exception names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
