/*
 * Gives typed access to a submit-progress layout holding a progress bar, a message text and
 * success, failure and delete icons. Callers either inflate the layout, which builds the view tree
 * and passes its root to bind, or call bind on a root they already have. bind finds six children
 * by ID, in a fixed order, and throws naming the first one not found. The root must be a
 * ConstraintLayout.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class LayoutSubmitLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delIcon;

  @NonNull
  public final ImageView failIcon;

  @NonNull
  public final AppBaseTextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView successIcon;

  private LayoutSubmitLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delIcon, @NonNull ImageView failIcon, @NonNull View loadingLayout,
      @NonNull AppBaseTextView messageText, @NonNull ProgressBar progressBar,
      @NonNull ImageView successIcon) {
    this.rootView = rootView;
    this.delIcon = delIcon;
    this.failIcon = failIcon;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.successIcon = successIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so the inflated root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static LayoutSubmitLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubmitLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself, which bind expects;
    // attaching happens explicitly on the next line when requested.
    View root = inflater.inflate(R.layout.layout_submit_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubmitLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingDel;
      ImageView delIcon = rootView.findViewById(id);
      if (delIcon == null) {
        break missingId;
      }

      id = R.id.loadingFail;
      ImageView failIcon = rootView.findViewById(id);
      if (failIcon == null) {
        break missingId;
      }

      // loadingLayout is required like the other children; if it is absent the binding is not
      // built.
      id = R.id.loadingLayout;
      View loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingMessage;
      AppBaseTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loadingSuccess;
      ImageView successIcon = rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      return new LayoutSubmitLoadingBinding((ConstraintLayout) rootView, delIcon, failIcon,
          loadingLayout, messageText, progressBar, successIcon);
    }
    // id holds the failing lookup's value here, for example R.id.loadingProgressBar when the
    // progress bar is missing, and its resource name is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
