/*
 * Binds the views of the vertical video controller layout to typed fields. The static bind method
 * looks up ten IDs under an already inflated root in a fixed order and passes every view it finds
 * to the private constructor, which keeps the root and seven of them. At the first missing ID,
 * bind throws instead of returning a partial binding.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.detail.flow.PlayBtnFrameLayout;
import com.sylato.rmt.live.VLiveTimerBar;
import com.sylato.rmt.ui.common.CustomizedLottieAnimationView;
import com.sylato.rmt.ui.view.ConstraintViewGroup;

public final class LayoutVerticalVideoControllerBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot; no cast is applied, so it may be any
   * View type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PlayBtnFrameLayout exoPause;

  @NonNull
  public final PlayBtnFrameLayout exoPlay;

  @NonNull
  public final VLiveTimerBar exoProgress;

  @NonNull
  public final ConstraintLayout videoControllerLL;

  @NonNull
  public final ConstraintViewGroup videoTimeLayer;

  @NonNull
  public final View videoTimeLoadingBgV;

  @NonNull
  public final CustomizedLottieAnimationView videoTimeLoadingV;

  /**
   * Receives every view that bind resolved; exoDuration, exoPosition and videoTimeDivisionV have
   * no matching field, so only the root and seven views are stored.
   */
  private LayoutVerticalVideoControllerBinding(@NonNull View rootView,
      @NonNull TextView exoDuration, @NonNull PlayBtnFrameLayout exoPause,
      @NonNull PlayBtnFrameLayout exoPlay, @NonNull TextView exoPosition,
      @NonNull VLiveTimerBar exoProgress, @NonNull ConstraintLayout videoControllerLL,
      @NonNull TextView videoTimeDivisionV, @NonNull ConstraintViewGroup videoTimeLayer,
      @NonNull View videoTimeLoadingBgV, @NonNull CustomizedLottieAnimationView videoTimeLoadingV) {
    this.rootView = rootView;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoProgress = exoProgress;
    this.videoControllerLL = videoControllerLL;
    this.videoTimeLayer = videoTimeLayer;
    this.videoTimeLoadingBgV = videoTimeLoadingBgV;
    this.videoTimeLoadingV = videoTimeLoadingV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalVideoControllerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, with id still holding the
    // ID that was tried, and only a run that finds all ten views reaches the return.
    missingId: {
      // Lookup order decides which ID the error reports. For example, if exo_duration and
      // exo_pause are found but exo_play is absent, id is left at R.id.exo_play.
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      PlayBtnFrameLayout exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      PlayBtnFrameLayout exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      VLiveTimerBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.videoControllerLL;
      ConstraintLayout videoControllerLL = rootView.findViewById(id);
      if (videoControllerLL == null) {
        break missingId;
      }

      id = R.id.videoTimeDivisionV;
      TextView videoTimeDivisionV = rootView.findViewById(id);
      if (videoTimeDivisionV == null) {
        break missingId;
      }

      id = R.id.videoTimeLayer;
      ConstraintViewGroup videoTimeLayer = rootView.findViewById(id);
      if (videoTimeLayer == null) {
        break missingId;
      }

      id = R.id.videoTimeLoadingBgV;
      View videoTimeLoadingBgV = rootView.findViewById(id);
      if (videoTimeLoadingBgV == null) {
        break missingId;
      }

      id = R.id.videoTimeLoadingV;
      CustomizedLottieAnimationView videoTimeLoadingV = rootView.findViewById(id);
      if (videoTimeLoadingV == null) {
        break missingId;
      }

      return new LayoutVerticalVideoControllerBinding(rootView, exoDuration, exoPause, exoPlay,
          exoPosition, exoProgress, videoControllerLL, videoTimeDivisionV, videoTimeLayer,
          videoTimeLoadingBgV, videoTimeLoadingV);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
