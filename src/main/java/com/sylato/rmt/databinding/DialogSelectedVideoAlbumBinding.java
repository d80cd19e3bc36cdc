package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

/**
 * Binds R.layout.dialog_selected_video_album. Field names drop the "video" prefix of their view
 * IDs; for example, albumListCount comes from R.id.videoAlbumListCount.
 */
public final class DialogSelectedVideoAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumListCloseBtn;

  @NonNull
  public final RecyclerView albumListContent;

  @NonNull
  public final SylatoBoldTextView albumListCount;

  /**
   * albumListTitle must be present for bind to succeed, but it is not kept.
   */
  private DialogSelectedVideoAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumListCloseBtn, @NonNull RecyclerView albumListContent,
      @NonNull SylatoBoldTextView albumListCount, @NonNull SylatoBoldTextView albumListTitle) {
    this.rootView = rootView;
    this.albumListCloseBtn = albumListCloseBtn;
    this.albumListContent = albumListContent;
    this.albumListCount = albumListCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectedVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_selected_video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectedVideoAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoAlbumListCloseBtn;
      FrameLayout videoAlbumListCloseBtn = rootView.findViewById(id);
      if (videoAlbumListCloseBtn == null) {
        break missingId;
      }

      id = R.id.videoAlbumListContent;
      RecyclerView videoAlbumListContent = rootView.findViewById(id);
      if (videoAlbumListContent == null) {
        break missingId;
      }

      id = R.id.videoAlbumListCount;
      SylatoBoldTextView videoAlbumListCount = rootView.findViewById(id);
      if (videoAlbumListCount == null) {
        break missingId;
      }

      // The title is checked last, so a layout lacking both the count and the title reports the
      // count ID.
      id = R.id.videoAlbumListTitle;
      SylatoBoldTextView videoAlbumListTitle = rootView.findViewById(id);
      if (videoAlbumListTitle == null) {
        break missingId;
      }

      // Arguments are passed by position, so their order must match the constructor's parameter
      // order.
      return new DialogSelectedVideoAlbumBinding((ConstraintLayout) rootView,
          videoAlbumListCloseBtn, videoAlbumListContent, videoAlbumListCount, videoAlbumListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
