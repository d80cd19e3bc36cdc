/*
 * Binds the item_video_album_banner layout, holding an image, an item title, a time label and an
 * index label under a ConstraintLayout root. inflate creates the tree and calls bind, which looks
 * up five ids in order, including a mask view that must exist but is not kept as a field. The
 * first missing id stops binding with a NullPointerException that names it.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;

public final class ItemVideoAlbumBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final BaseTextView time;

  @NonNull
  public final BaseTextView indexText;

  private ItemVideoAlbumBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView itemTitle, @NonNull View mask,
      @NonNull BaseTextView time, @NonNull BaseTextView indexText) {
    this.rootView = rootView;
    this.image = image;
    this.itemTitle = itemTitle;
    this.time = time;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAlbumBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards means a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_video_album_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAlbumBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    missingId: {
      id = R.id.videoAlbumImg;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.videoAlbumItemTitle;
      TextView itemTitle = (TextView) rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.videoAlbumMask;
      // The mask is checked for presence as a plain View; bind fails without it even though
      // callers cannot reach it.
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.videoAlbumTime;
      // time and indexText must both be BaseTextView instances, while itemTitle can be any
      // TextView.
      BaseTextView time = (BaseTextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.videoIndexText;
      BaseTextView indexText = (BaseTextView) rootView.findViewById(id);
      if (indexText == null) {
        break missingId;
      }

      return new ItemVideoAlbumBannerBinding((ConstraintLayout) rootView, image, itemTitle, mask,
          time, indexText);
    }
    // id holds the failed lookup, so a layout missing videoAlbumTime reports that name even when
    // videoIndexText is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
