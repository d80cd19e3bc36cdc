/*
 * Wraps the item_nine_img layout so callers reach its image and tag views through fields instead
 * of repeated lookups. inflate builds the view tree and passes it to bind. bind looks up each
 * required child once, then either returns a binding holding them or throws an exception naming
 * the first ID it could not find.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemNineImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tag;

  private ItemNineImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.image = image;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNineImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while the
    // add is done below. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_nine_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNineImgBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block past the return, so only the throw below runs
    // after a miss.
    missingId: {
      id = R.id.nineImgIv;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nineImgTag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type raises
      // ClassCastException here.
      return new ItemNineImgBinding((FrameLayout) rootView, image, tag);
    }
    // id still holds the lookup that failed. For example, with the image found and the tag absent,
    // id equals R.id.nineImgTag, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
