/*
 * Gives typed access to the overlay of a vertical detail item. It holds the author name, avatar,
 * title and subButton views, plus like, comment and share groups, each with a container, a text
 * view and a button or animation view. bind looks up fourteen children by ID under the given root
 * in a fixed order and builds the binding only when all are present. Otherwise it throws with the
 * resource name of the first missing ID. Adding a view means adding one more lookup block and one
 * more constructor argument.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.CustomizedLottieAnimationView;
import com.sylato.rmt.ui.view.ConstraintViewGroup;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

public final class LayoutVerticalDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SylatoBoldTextView authorName;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final ConstraintViewGroup commentLayer;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final CustomizedLottieAnimationView likeAnimation;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ConstraintViewGroup likeLayer;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final ConstraintViewGroup shareLayer;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final CustomizedLottieAnimationView subButton;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type
   * (ImageView, TextView, ConstraintViewGroup), so a swap among them would still compile but wire
   * the wrong views to fields.
   */
  private LayoutVerticalDetailBinding(@NonNull View rootView,
      @NonNull SylatoBoldTextView authorName, @NonNull ImageView userAvatar,
      @NonNull ImageView commentButton, @NonNull ConstraintViewGroup commentLayer,
      @NonNull TextView commentText,
      @NonNull CustomizedLottieAnimationView likeAnimation, @NonNull ImageView likeButton,
      @NonNull ConstraintViewGroup likeLayer, @NonNull TextView likeText,
      @NonNull ImageView shareButton, @NonNull ConstraintViewGroup shareLayer,
      @NonNull TextView shareText,
      @NonNull CustomizedLottieAnimationView subButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.userAvatar = userAvatar;
    this.commentLayer = commentLayer;
    this.commentText = commentText;
    this.likeAnimation = likeAnimation;
    this.likeButton = likeButton;
    this.likeLayer = likeLayer;
    this.likeText = likeText;
    this.shareLayer = shareLayer;
    this.shareText = shareText;
    this.subButton = subButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalDetailBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one here, the
      // author text, is reported.
      id = R.id.videoPagerItemAuthorTv;
      SylatoBoldTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.videoPagerItemAvatarIv;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.videoPagerItemCommentBtn;
      ImageView commentButton = rootView.findViewById(id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.videoPagerItemCommentLayer;
      ConstraintViewGroup commentLayer = rootView.findViewById(id);
      if (commentLayer == null) {
        break missingId;
      }

      id = R.id.videoPagerItemCommentTv;
      TextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      // The like animation and the like button are looked up separately, and both must exist.
      id = R.id.videoPagerItemLikeAnimateBtn;
      CustomizedLottieAnimationView likeAnimation = rootView.findViewById(id);
      if (likeAnimation == null) {
        break missingId;
      }

      id = R.id.videoPagerItemLikeBtn;
      ImageView likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.videoPagerItemLikeLayer;
      ConstraintViewGroup likeLayer = rootView.findViewById(id);
      if (likeLayer == null) {
        break missingId;
      }

      id = R.id.videoPagerItemLikeTv;
      TextView likeText = rootView.findViewById(id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.videoPagerItemShareBtn;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.videoPagerItemShareLayer;
      ConstraintViewGroup shareLayer = rootView.findViewById(id);
      if (shareLayer == null) {
        break missingId;
      }

      id = R.id.videoPagerItemShareTv;
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      // subButton is a CustomizedLottieAnimationView rather than a TextView, so a layout declaring
      // another type at this ID fails the cast implied by findViewById's generic return.
      id = R.id.videoPagerItemSubBtn;
      CustomizedLottieAnimationView subButton = rootView.findViewById(id);
      if (subButton == null) {
        break missingId;
      }

      id = R.id.videoPagerItemTitleTv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutVerticalDetailBinding(rootView, authorName, userAvatar, commentButton,
          commentLayer, commentText, likeAnimation, likeButton, likeLayer, likeText, shareButton,
          shareLayer, shareText, subButton, titleText);
    }
    // Reached only through a break; the ID's resource name, looked up via the root's Resources,
    // ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
