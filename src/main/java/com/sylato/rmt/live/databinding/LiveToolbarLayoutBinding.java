/*
 * Binds the views of a toolbar layout that has already been inflated. The static bind method looks
 * up six required children of the given root by id. On success it hands them, with the root, to
 * the private constructor, so each public field refers directly into that view tree. If any child
 * is absent, bind throws instead of returning a partial binding.
 */
package com.sylato.rmt.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.live.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class LiveToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final ImageView backFlag;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView hostIcon;

  @NonNull
  public final TextView hostSubBtn;

  @NonNull
  public final AppBaseTextView titleTv;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private LiveToolbarLayoutBinding(@NonNull View rootView, @NonNull FrameLayout backBtn,
      @NonNull ImageView backFlag, @NonNull ImageView shareBtn, @NonNull ImageView hostIcon,
      @NonNull TextView hostSubBtn, @NonNull AppBaseTextView titleTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backFlag = backFlag;
    this.shareBtn = shareBtn;
    this.hostIcon = hostIcon;
    this.hostSubBtn = hostSubBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookup order decides which id is reported. If both the share button and the host icon are
   * missing, id still holds R.id.v_live_header_share_btn when the block is left, so that name goes
   * into the message.
   */
  @NonNull
  public static LiveToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.v_live_back_btn;
      FrameLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.v_live_back_flag;
      ImageView backFlag = rootView.findViewById(id);
      if (backFlag == null) {
        break missingId;
      }

      id = R.id.v_live_header_share_btn;
      ImageView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.vLiveHostIcon;
      ImageView hostIcon = rootView.findViewById(id);
      if (hostIcon == null) {
        break missingId;
      }

      id = R.id.v_live_host_sub_btn;
      TextView hostSubBtn = rootView.findViewById(id);
      if (hostSubBtn == null) {
        break missingId;
      }

      id = R.id.vLiveTitleTv;
      AppBaseTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new LiveToolbarLayoutBinding(rootView, backBtn, backFlag, shareBtn, hostIcon,
          hostSubBtn, titleTv);
    }
    // This line is reached only through a break, so id is the id of the child that was not found.
    // getResourceName turns that numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
