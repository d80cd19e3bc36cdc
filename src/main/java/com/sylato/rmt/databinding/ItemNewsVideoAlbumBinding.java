/*
 * Binds a video album entry made of an image, a title text and a description text, exposed as
 * final fields. inflate builds the layout and passes the root to bind. bind resolves the three
 * children by id and throws an exception that names the first missing one.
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

public final class ItemNewsVideoAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView describe;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemNewsVideoAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView describe, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.describe = describe;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so the returned binding is the
    // same in both cases.
    return bind(root);
  }

  @NonNull
  public static ItemNewsVideoAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // describe is a BaseTextView while title is a plain TextView. findViewById's generic result
      // is checked against these declared types, so swapping the widget classes in the layout
      // gives ClassCastException.
      id = R.id.newsVideoAlbumDescribe;
      BaseTextView describe = rootView.findViewById(id);
      if (describe == null) {
        break missingId;
      }

      id = R.id.newsVideoAlbumImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.newsVideoAlbumTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the cast happens only once all three children are
      // found.
      return new ItemNewsVideoAlbumBinding((ConstraintLayout) rootView, describe, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
