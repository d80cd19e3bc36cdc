/*
 * Binds a layout whose root is a FrameLayout holding a booking button and a time description text.
 * inflate builds the view tree from R.layout.live_vertical_booking_layout and passes it to bind.
 * bind finds both children by id and stores them, and getRoot returns the same FrameLayout.
 */
package com.sylato.rmt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.live.R;
import com.sylato.rmt.live.main.LiveBookingButton;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class LiveVerticalBookingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LiveBookingButton waitBookBtn;

  @NonNull
  public final AppBaseTextView waitTimeDesc;

  private LiveVerticalBookingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LiveBookingButton waitBookBtn, @NonNull AppBaseTextView waitTimeDesc) {
    this.rootView = rootView;
    this.waitBookBtn = waitBookBtn;
    this.waitTimeDesc = waitTimeDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVerticalBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means parent only supplies layout params here. The view
    // is added to parent separately below, so bind always works on the bare inflated root.
    View root = inflater.inflate(R.layout.live_vertical_booking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVerticalBookingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.v_live_wait_book_btn;
      LiveBookingButton waitBookBtn = rootView.findViewById(id);
      if (waitBookBtn == null) {
        break missingId;
      }

      id = R.id.v_live_wait_time_desc;
      AppBaseTextView waitTimeDesc = rootView.findViewById(id);
      if (waitTimeDesc == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. A root of another type throws
      // ClassCastException here, after both children have been found.
      return new LiveVerticalBookingLayoutBinding((FrameLayout) rootView, waitBookBtn,
          waitTimeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
