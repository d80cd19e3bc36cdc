/*
 * Binds the item_video_flow card layout, whose root is a CardView, to fields for the author
 * avatar, author name, duration, mask, preview image and title. inflate builds the tree and passes
 * the root to bind. bind looks up seven child ids in order and throws on the first one it does not
 * find. The avatar border is required but not stored. The root is also passed to the constructor a
 * second time under the name rootView_.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemVideoFlowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final AppBaseTextView authorName;

  @NonNull
  public final AppBaseTextView duration;

  @NonNull
  public final View mask;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final AppBaseTextView title;

  /**
   * The constructor takes nine arguments but keeps seven. avatarBorder and rootView_ are dropped,
   * and rootView_ is the same object as rootView.
   */
  private ItemVideoFlowBinding(@NonNull CardView rootView, @NonNull View avatarBorder,
      @NonNull ImageView authorAvatar, @NonNull AppBaseTextView authorName,
      @NonNull CardView rootView_, @NonNull AppBaseTextView duration, @NonNull View mask,
      @NonNull ImageView preview, @NonNull AppBaseTextView title) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.authorName = authorName;
    this.duration = duration;
    this.mask = mask;
    this.preview = preview;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card itself rather than parent. Attaching afterwards
    // needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_video_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break leaves id on the first view that is
      // absent.
      id = R.id.videoFlowAvatarBorder;
      View avatarBorder = rootView.findViewById(id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = R.id.videoFlowItemAuthorAvatar;
      ImageView authorAvatar = rootView.findViewById(id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.videoFlowItemAuthorName;
      AppBaseTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      // This is the root itself cast to CardView, with no id lookup, so it can never take the
      // missing-id path. The cast throws ClassCastException if the root is some other type.
      CardView rootView_ = (CardView) rootView;

      id = R.id.videoFlowItemDuration;
      AppBaseTextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.videoFlowItemMask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.videoFlowItemPreview;
      ImageView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.videoFlowItemTitle;
      AppBaseTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here for the stored rootView. It is the same object as rootView_.
      return new ItemVideoFlowBinding((CardView) rootView, avatarBorder, authorAvatar, authorName,
          rootView_, duration, mask, preview, title);
    }
    // The numeric id of the first failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
