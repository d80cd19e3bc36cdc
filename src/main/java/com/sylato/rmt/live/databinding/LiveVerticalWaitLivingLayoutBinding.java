/*
 * Binds a set of image, mask, booking button and text views into a parent ViewGroup supplied by
 * the caller. inflate adds the layout's views to that parent and then calls bind on the parent
 * itself, so the parent becomes the binding's root and is what getRoot returns. bind requires nine
 * children, six of which are kept in public fields, and throws naming the first id it cannot find.
 */
package com.sylato.rmt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.live.R;
import com.sylato.rmt.live.main.LiveBookingButton;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class LiveVerticalWaitLivingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView nonLivingBg;

  @NonNull
  public final View nonLivingMask;

  @NonNull
  public final LiveBookingButton waitBookBtn;

  @NonNull
  public final AppBaseTextView waitIntroduction;

  @NonNull
  public final AppBaseTextView waitLiveTitle;

  @NonNull
  public final AppBaseTextView waitTimeDesc;

  private LiveVerticalWaitLivingLayoutBinding(@NonNull View rootView,
      @NonNull ImageView nonLivingBg, @NonNull View nonLivingMask,
      @NonNull LiveBookingButton waitBookBtn, @NonNull Guideline vLiveWaitGlEnd,
      @NonNull Guideline vLiveWaitGlStart, @NonNull Guideline vLiveWaitGlTop,
      @NonNull AppBaseTextView waitIntroduction, @NonNull AppBaseTextView waitLiveTitle,
      @NonNull AppBaseTextView waitTimeDesc) {
    this.rootView = rootView;
    this.nonLivingBg = nonLivingBg;
    this.nonLivingMask = nonLivingMask;
    this.waitBookBtn = waitBookBtn;
    this.waitIntroduction = waitIntroduction;
    this.waitLiveTitle = waitLiveTitle;
    this.waitTimeDesc = waitTimeDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the booking binding's inflate, this one always attaches. Passing parent as the root to
   * inflate adds the new views to it, and bind then searches parent, so rootView is the caller's
   * ViewGroup rather than a view created here.
   */
  @NonNull
  public static LiveVerticalWaitLivingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message parent before any inflation,
    // since @NonNull alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.live_vertical_wait_living_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveVerticalWaitLivingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups run in the order below, so when several children are missing only the first is
    // named. For example, if both v_live_wait_gl_start and v_live_wait_gl_top are absent, id is
    // left at R.id.v_live_wait_gl_start.
    missingId: {
      id = R.id.v_live_non_living_bg;
      ImageView nonLivingBg = rootView.findViewById(id);
      if (nonLivingBg == null) {
        break missingId;
      }

      id = R.id.v_live_non_living_mask;
      View nonLivingMask = rootView.findViewById(id);
      if (nonLivingMask == null) {
        break missingId;
      }

      id = R.id.v_live_wait_book_btn;
      LiveBookingButton waitBookBtn = rootView.findViewById(id);
      if (waitBookBtn == null) {
        break missingId;
      }

      // The three Guideline lookups are as strict as the others. If the layout lacks any of them,
      // bind throws rather than returning.
      id = R.id.v_live_wait_gl_end;
      Guideline vLiveWaitGlEnd = rootView.findViewById(id);
      if (vLiveWaitGlEnd == null) {
        break missingId;
      }

      id = R.id.v_live_wait_gl_start;
      Guideline vLiveWaitGlStart = rootView.findViewById(id);
      if (vLiveWaitGlStart == null) {
        break missingId;
      }

      id = R.id.v_live_wait_gl_top;
      Guideline vLiveWaitGlTop = rootView.findViewById(id);
      if (vLiveWaitGlTop == null) {
        break missingId;
      }

      id = R.id.v_live_wait_introduction;
      AppBaseTextView waitIntroduction = rootView.findViewById(id);
      if (waitIntroduction == null) {
        break missingId;
      }

      id = R.id.v_live_wait_live_title;
      AppBaseTextView waitLiveTitle = rootView.findViewById(id);
      if (waitLiveTitle == null) {
        break missingId;
      }

      id = R.id.v_live_wait_time_desc;
      AppBaseTextView waitTimeDesc = rootView.findViewById(id);
      if (waitTimeDesc == null) {
        break missingId;
      }

      return new LiveVerticalWaitLivingLayoutBinding(rootView, nonLivingBg, nonLivingMask,
          waitBookBtn, vLiveWaitGlEnd, vLiveWaitGlStart, vLiveWaitGlTop, waitIntroduction,
          waitLiveTitle, waitTimeDesc);
    }
    // Reached only by a break, so id names the missing child. A missing id from this list, such as
    // R.id.v_live_wait_live_title, yields "Missing required view with ID: " followed by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
