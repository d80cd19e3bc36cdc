/*
 * Binds a LinearLayout root that holds a skip flag image and a skip tip text. bind finds both
 * children by id, casts the root and returns a binding whose fields point into that tree. If a
 * child is absent, it throws and names the first id it could not find.
 */
package com.sylato.rmt.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.live.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class LiveVerticalToBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView skipFlagIv;

  @NonNull
  public final AppBaseTextView skipTipTv;

  private LiveVerticalToBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView skipFlagIv, @NonNull AppBaseTextView skipTipTv) {
    this.rootView = rootView;
    this.skipFlagIv = skipFlagIv;
    this.skipTipTv = skipTipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVerticalToBottomLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The flag image is checked first. If both children are missing, the message names
    // R.id.vLiveSkipFlagIv.
    missingId: {
      id = R.id.vLiveSkipFlagIv;
      ImageView skipFlagIv = rootView.findViewById(id);
      if (skipFlagIv == null) {
        break missingId;
      }

      id = R.id.vLiveSkipTipTv;
      AppBaseTextView skipTipTv = rootView.findViewById(id);
      if (skipTipTv == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed. A missing child is
      // therefore reported before a wrong root type could raise ClassCastException.
      return new LiveVerticalToBottomLayoutBinding((LinearLayout) rootView, skipFlagIv, skipTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
