/*
 * Checks that the item_video_album_title layout contains its close button, count and title views,
 * then wraps only the layout root. inflate builds the tree and hands the root to bind, which
 * throws on the first missing id. No fields expose the three children, so callers must reach them
 * through getRoot().
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

public final class ItemVideoAlbumTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The close button, count and title views are accepted, but only rootView is kept.
   */
  private ItemVideoAlbumTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoAlbumListCloseBtn, @NonNull SylatoBoldTextView videoAlbumListCount,
      @NonNull SylatoBoldTextView videoAlbumListTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAlbumTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so the inflated root itself is returned. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_video_album_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAlbumTitleBinding bind(@NonNull View rootView) {
    int id;
    // The order is close button, then count, then title. A null breaks out with id left on that
    // lookup, so the error names the first view that is absent.
    missingId: {
      id = R.id.videoAlbumListCloseBtn;
      ImageView videoAlbumListCloseBtn = rootView.findViewById(id);
      if (videoAlbumListCloseBtn == null) {
        break missingId;
      }

      id = R.id.videoAlbumListCount;
      SylatoBoldTextView videoAlbumListCount = rootView.findViewById(id);
      if (videoAlbumListCount == null) {
        break missingId;
      }

      id = R.id.videoAlbumListTitle;
      SylatoBoldTextView videoAlbumListTitle = rootView.findViewById(id);
      if (videoAlbumListTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemVideoAlbumTitleBinding((ConstraintLayout) rootView, videoAlbumListCloseBtn,
          videoAlbumListCount, videoAlbumListTitle);
    }
    // The id is mapped back to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
