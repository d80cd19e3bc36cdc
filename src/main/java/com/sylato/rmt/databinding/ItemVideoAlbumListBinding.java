/*
 * Binds the item_video_album_list layout by inflating it and looking up its child views by id.
 * inflate builds the view tree and passes its root to bind. bind finds the image, title, mask,
 * time and index views, fails fast on the first one that is absent, and wraps the root and the
 * found children in one immutable holder. Callers then read the public final fields instead of
 * calling findViewById again. The mask view must be present, but no field exposes it.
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

public final class ItemVideoAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoAlbumImg;

  @NonNull
  public final TextView videoAlbumItemTitle;

  @NonNull
  public final BaseTextView videoAlbumTime;

  @NonNull
  public final BaseTextView videoIndexText;

  /**
   * The mask view is accepted here so bind can require it, but only the root and the other four
   * children are stored.
   */
  private ItemVideoAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoAlbumImg, @NonNull TextView videoAlbumItemTitle,
      @NonNull View videoAlbumMask, @NonNull BaseTextView videoAlbumTime,
      @NonNull BaseTextView videoIndexText) {
    this.rootView = rootView;
    this.videoAlbumImg = videoAlbumImg;
    this.videoAlbumItemTitle = videoAlbumItemTitle;
    this.videoAlbumTime = videoAlbumTime;
    this.videoIndexText = videoIndexText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns the layout root
    // rather than the parent, while parent still supplies layout params. The root is added by hand
    // below. With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_video_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAlbumListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first null. At that point id still holds
    // the failing lookup, so the exception after the block names exactly that view.
    missingId: {
      id = R.id.videoAlbumImg;
      ImageView videoAlbumImg = rootView.findViewById(id);
      if (videoAlbumImg == null) {
        break missingId;
      }

      id = R.id.videoAlbumItemTitle;
      TextView videoAlbumItemTitle = rootView.findViewById(id);
      if (videoAlbumItemTitle == null) {
        break missingId;
      }

      id = R.id.videoAlbumMask;
      View videoAlbumMask = rootView.findViewById(id);
      if (videoAlbumMask == null) {
        break missingId;
      }

      id = R.id.videoAlbumTime;
      BaseTextView videoAlbumTime = rootView.findViewById(id);
      if (videoAlbumTime == null) {
        break missingId;
      }

      id = R.id.videoIndexText;
      BaseTextView videoIndexText = rootView.findViewById(id);
      if (videoIndexText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemVideoAlbumListBinding((ConstraintLayout) rootView, videoAlbumImg,
          videoAlbumItemTitle, videoAlbumMask, videoAlbumTime, videoIndexText);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
