package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.utils.CycleLoadingView;
import com.sylato.rmt.webkit.AppBaseWebView;

/**
 * Binds the views of R.layout.activity_write_off. bind throws if any required view is missing from
 * the layout.
 */
public final class ActivityWriteOffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView writeOffCancelBtn;

  @NonNull
  public final View writeOffSureBtn;

  @NonNull
  public final CycleLoadingView writeOffSureLoadingV;

  @NonNull
  public final AppBaseTextView writeOffSureTv;

  @NonNull
  public final AppBaseWebView webview;

  /**
   * writeOffBottomArea must exist for bind to succeed, but no field keeps it.
   */
  private ActivityWriteOffBinding(@NonNull ConstraintLayout rootView,
      @NonNull View writeOffBottomArea, @NonNull AppBaseTextView writeOffCancelBtn,
      @NonNull View writeOffSureBtn, @NonNull CycleLoadingView writeOffSureLoadingV,
      @NonNull AppBaseTextView writeOffSureTv, @NonNull AppBaseWebView webview) {
    this.rootView = rootView;
    this.writeOffCancelBtn = writeOffCancelBtn;
    this.writeOffSureBtn = writeOffSureBtn;
    this.writeOffSureLoadingV = writeOffSureLoadingV;
    this.writeOffSureTv = writeOffSureTv;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added below, so the returned binding always wraps the
    // layout's own root. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteOffBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore reports the first
    // missing view by name.
    missingId: {
      id = R.id.writeOffBottomArea;
      View writeOffBottomArea = rootView.findViewById(id);
      if (writeOffBottomArea == null) {
        break missingId;
      }

      id = R.id.writeOffCancelBtn;
      AppBaseTextView writeOffCancelBtn = rootView.findViewById(id);
      if (writeOffCancelBtn == null) {
        break missingId;
      }

      id = R.id.writeOffSureBtn;
      View writeOffSureBtn = rootView.findViewById(id);
      if (writeOffSureBtn == null) {
        break missingId;
      }

      id = R.id.writeOffSureLoadingV;
      CycleLoadingView writeOffSureLoadingV = rootView.findViewById(id);
      if (writeOffSureLoadingV == null) {
        break missingId;
      }

      id = R.id.writeOffSureTv;
      AppBaseTextView writeOffSureTv = rootView.findViewById(id);
      if (writeOffSureTv == null) {
        break missingId;
      }

      // The webview field is filled from R.id.writeOffWebView.
      id = R.id.writeOffWebView;
      AppBaseWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityWriteOffBinding((ConstraintLayout) rootView, writeOffBottomArea,
          writeOffCancelBtn, writeOffSureBtn, writeOffSureLoadingV, writeOffSureTv, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
