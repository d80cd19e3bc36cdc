/*
 * Gives typed access to the album section of a detail page: a RecyclerView banner, a LinearLayout
 * button and two text views. inflate builds R.layout.item_detail_video_album and passes the tree
 * to bind. bind checks five ids and constructs the binding only if all of them resolve, and
 * getRoot returns the ConstraintLayout root.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

public final class ItemDetailVideoAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumBanner;

  @NonNull
  public final LinearLayout albumBtn;

  @NonNull
  public final com.sylato.rmt.ui.view.BaseTextView albumDescribe;

  @NonNull
  public final com.sylato.rmt.ui.view.SylatoBoldTextView albumTitle;

  private ItemDetailVideoAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumArrow, @NonNull RecyclerView albumBanner,
      @NonNull LinearLayout albumBtn, @NonNull BaseTextView albumDescribe,
      @NonNull SylatoBoldTextView albumTitle) {
    this.rootView = rootView;
    this.albumBanner = albumBanner;
    this.albumBtn = albumBtn;
    this.albumDescribe = albumDescribe;
    this.albumTitle = albumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than parent; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_detail_video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailVideoAlbumBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // newsDetailAlbumArrow is checked first and is as required as the others, so a layout lacking
    // it makes bind throw before the banner is looked up.
    missingId: {
      id = R.id.newsDetailAlbumArrow;
      ImageView albumArrow = rootView.findViewById(id);
      if (albumArrow == null) {
        break missingId;
      }

      id = R.id.newsDetailAlbumBanner;
      RecyclerView albumBanner = rootView.findViewById(id);
      if (albumBanner == null) {
        break missingId;
      }

      id = R.id.newsDetailAlbumBtn;
      LinearLayout albumBtn = rootView.findViewById(id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.newsDetailAlbumDescribe;
      // findViewById is generic, so each result takes the type of its variable; a view of another
      // class under newsDetailAlbumDescribe fails with ClassCastException instead of reaching this
      // null check.
      BaseTextView albumDescribe = rootView.findViewById(id);
      if (albumDescribe == null) {
        break missingId;
      }

      id = R.id.newsDetailAlbumTitle;
      SylatoBoldTextView albumTitle = rootView.findViewById(id);
      if (albumTitle == null) {
        break missingId;
      }

      return new ItemDetailVideoAlbumBinding((ConstraintLayout) rootView, albumArrow, albumBanner,
          albumBtn, albumDescribe, albumTitle);
    }
    // id still holds the first unresolved id, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
