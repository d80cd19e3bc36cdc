/*
 * Binds the activity_preview layout, whose root is an ImmersiveConstraintLayout from the support
 * library. It holds a top inset view, back and download buttons, an indicator label and a
 * ViewPager2 with ID vp_preview. bind checks seven IDs in a fixed order and reports the first one
 * that is not found. inflate is only a shortcut that inflates the layout, optionally attaches it,
 * and then calls bind.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylato.rmt.R;

import sylato.support.immersive.ImmersiveConstraintLayout;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ImmersiveConstraintLayout rootView;

  @NonNull
  public final View mainInsetTopView;

  @NonNull
  public final ImageView previewBackBtn;

  @NonNull
  public final ImageView previewDownloadBtn;

  @NonNull
  public final TextView previewIndicatorTv;

  @NonNull
  public final ViewPager2 vpPreview;

  private ActivityPreviewBinding(@NonNull ImmersiveConstraintLayout rootView,
      @NonNull View mainInsetTopView, @NonNull ImageView previewBackBtn,
      @NonNull ImageView previewDownloadBtn, @NonNull TextView previewIndicatorTv,
      @NonNull View previewShadeBottom, @NonNull View previewShadeTop,
      @NonNull ViewPager2 vpPreview) {
    this.rootView = rootView;
    this.mainInsetTopView = mainInsetTopView;
    this.previewBackBtn = previewBackBtn;
    this.previewDownloadBtn = previewDownloadBtn;
    this.previewIndicatorTv = previewIndicatorTv;
    this.vpPreview = vpPreview;
  }

  @Override
  @NonNull
  public ImmersiveConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. The view joins the hierarchy in the
    // next step only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that the error path below can report which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.mainInsetTopView;
      View mainInsetTopView = rootView.findViewById(id);
      if (mainInsetTopView == null) {
        break missingId;
      }

      id = R.id.previewBackBtn;
      // findViewById infers its return type from the assignment target. A view with this ID but of
      // another class therefore fails with a ClassCastException rather than returning null.
      ImageView previewBackBtn = rootView.findViewById(id);
      if (previewBackBtn == null) {
        break missingId;
      }

      id = R.id.previewDownloadBtn;
      ImageView previewDownloadBtn = rootView.findViewById(id);
      if (previewDownloadBtn == null) {
        break missingId;
      }

      id = R.id.previewIndicatorTv;
      TextView previewIndicatorTv = rootView.findViewById(id);
      if (previewIndicatorTv == null) {
        break missingId;
      }

      // The two shade views must be present too: if either is absent, bind throws even though all
      // the other views exist.
      id = R.id.previewShadeBottom;
      View previewShadeBottom = rootView.findViewById(id);
      if (previewShadeBottom == null) {
        break missingId;
      }

      id = R.id.previewShadeTop;
      View previewShadeTop = rootView.findViewById(id);
      if (previewShadeTop == null) {
        break missingId;
      }

      id = R.id.vp_preview;
      ViewPager2 vpPreview = rootView.findViewById(id);
      if (vpPreview == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root of the wrong class therefore
      // still gets its children checked first.
      return new ActivityPreviewBinding((ImmersiveConstraintLayout) rootView, mainInsetTopView,
          previewBackBtn, previewDownloadBtn, previewIndicatorTv, previewShadeBottom,
          previewShadeTop, vpPreview);
    }
    // Reached only through a break. If, say, previewIndicatorTv and vp_preview are both absent,
    // only previewIndicatorTv is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
