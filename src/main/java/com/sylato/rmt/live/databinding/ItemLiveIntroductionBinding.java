/*
 * Binds a live introduction item: the title, the introduction text and its expand toggle, a
 * booking button and a wait-time description. Two guidelines must also be present but are not kept
 * as fields. bind checks seven ids in order and throws on the first one missing; inflate inflates
 * unattached, adds the root to the parent when asked, then calls bind.
 */
package com.sylato.rmt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.live.R;
import com.sylato.rmt.live.main.LiveBookingButton;

public final class ItemLiveIntroductionBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the root, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introductionTv;

  @NonNull
  public final TextView introductionExpendTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LiveBookingButton bookButton;

  @NonNull
  public final TextView waitTimeDesc;

  /**
   * waitGlEnd and waitGlStart are only checked for presence; the constructor drops them.
   */
  private ItemLiveIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView introductionTv, @NonNull TextView introductionExpendTv,
      @NonNull TextView titleTv, @NonNull LiveBookingButton bookButton,
      @NonNull Guideline waitGlEnd, @NonNull Guideline waitGlStart,
      @NonNull TextView waitTimeDesc) {
    this.rootView = rootView;
    this.introductionTv = introductionTv;
    this.introductionExpendTv = introductionExpendTv;
    this.titleTv = titleTv;
    this.bookButton = bookButton;
    this.waitTimeDesc = waitTimeDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params without adding the view
    // twice. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_live_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveIntroductionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id first, so breaking out of this block leaves the missing view's id in id
    // for the error below.
    missingId: {
      id = R.id.v_live_introduction;
      TextView introductionTv = rootView.findViewById(id);
      if (introductionTv == null) {
        break missingId;
      }

      id = R.id.v_live_introduction_expend;
      TextView introductionExpendTv = rootView.findViewById(id);
      if (introductionExpendTv == null) {
        break missingId;
      }

      id = R.id.v_live_title;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.v_live_wait_book_btn;
      LiveBookingButton bookButton = rootView.findViewById(id);
      if (bookButton == null) {
        break missingId;
      }

      // The guidelines are required here even though the binding keeps no reference to them.
      id = R.id.v_live_wait_gl_end;
      Guideline waitGlEnd = rootView.findViewById(id);
      if (waitGlEnd == null) {
        break missingId;
      }

      id = R.id.v_live_wait_gl_start;
      Guideline waitGlStart = rootView.findViewById(id);
      if (waitGlStart == null) {
        break missingId;
      }

      id = R.id.v_live_wait_time_desc;
      TextView waitTimeDesc = rootView.findViewById(id);
      if (waitTimeDesc == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new ItemLiveIntroductionBinding((ConstraintLayout) rootView, introductionTv,
          introductionExpendTv, titleTv, bookButton, waitGlEnd, waitGlStart, waitTimeDesc);
    }
    // Example: if v_live_wait_time_desc is absent, the NullPointerException message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
