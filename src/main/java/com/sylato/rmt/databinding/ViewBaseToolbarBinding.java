/*
 * Binds the shared toolbar view by resolving five IDs under an already inflated root: the toolbar
 * group, navigation button, subtitle, title and top inset view. The root is kept as a plain View,
 * and three of the children get fields. The first missing ID ends bind with an exception that
 * names it.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.ui.view.ConstraintViewGroup;

public final class ViewBaseToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintViewGroup appToolbar;

  @NonNull
  public final ImageView appToolbarNavBtn;

  @NonNull
  public final AppBaseTextView appToolbarTitleTv;

  /**
   * appToolbarSubTitleTv and mainInsetTopView must be found by bind and are passed in here, but
   * neither is stored.
   */
  private ViewBaseToolbarBinding(@NonNull View rootView,
      @NonNull ConstraintViewGroup appToolbar, @NonNull ImageView appToolbarNavBtn,
      @NonNull AppBaseTextView appToolbarSubTitleTv, @NonNull AppBaseTextView appToolbarTitleTv,
      @NonNull View mainInsetTopView) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.appToolbarNavBtn = appToolbarNavBtn;
    this.appToolbarTitleTv = appToolbarTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appToolbar;
      ConstraintViewGroup appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.appToolbarNavBtn;
      ImageView appToolbarNavBtn = rootView.findViewById(id);
      if (appToolbarNavBtn == null) {
        break missingId;
      }

      id = R.id.appToolbarSubTitleTv;
      AppBaseTextView appToolbarSubTitleTv = rootView.findViewById(id);
      if (appToolbarSubTitleTv == null) {
        break missingId;
      }

      id = R.id.appToolbarTitleTv;
      AppBaseTextView appToolbarTitleTv = rootView.findViewById(id);
      if (appToolbarTitleTv == null) {
        break missingId;
      }

      // ViewMainToolbarBinding also requires mainInsetTopView, so a layout bound by either class
      // must contain a view with this ID.
      id = R.id.mainInsetTopView;
      View mainInsetTopView = rootView.findViewById(id);
      if (mainInsetTopView == null) {
        break missingId;
      }

      return new ViewBaseToolbarBinding(rootView, appToolbar, appToolbarNavBtn,
          appToolbarSubTitleTv, appToolbarTitleTv, mainInsetTopView);
    }
    // id still holds the ID of the failed lookup. For example, it is R.id.appToolbarTitleTv when
    // the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
