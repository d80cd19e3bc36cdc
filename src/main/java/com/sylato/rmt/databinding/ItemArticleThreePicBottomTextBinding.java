/*
 * Builds and binds the three-picture row from item_article_three_pic_bottom_text. inflate creates
 * the tree and calls bind. bind binds the shared content block through ItemArticleContentBinding
 * and then requires three images. Unlike the other three-picture binding, it does not look for a
 * divider, so this layout may leave one out. A missing view raises an exception that names its ID.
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

public final class ItemArticleThreePicBottomTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemArticleContentBinding content;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  private ItemArticleThreePicBottomTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemArticleContentBinding content, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3) {
    this.rootView = rootView;
    this.content = content;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleThreePicBottomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the row root while still using parent for layout
    // params; the manual attach that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.item_article_three_pic_bottom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleThreePicBottomTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go content, then the three images in order. The first null jumps to the throw with
    // id still set to that ID. For example, if normalArticleOnePicImage1 is missing, the message
    // names it, and images 2 and 3 are not searched for.
    missingId: {
      id = R.id.normalArticleContentLL;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs before the image checks, so a fault inside the content block is
      // reported first, with the block's own ID.
      ItemArticleContentBinding binding_content = ItemArticleContentBinding.bind(content);

      id = R.id.normalArticleOnePicImage1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.normalArticleOnePicImage2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.normalArticleOnePicImage3;
      // The generic lookup casts to ImageView on assignment; another view type at this ID throws
      // ClassCastException instead of breaking out.
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other top element fails here.
      return new ItemArticleThreePicBottomTextBinding((ConstraintLayout) rootView, binding_content,
          image1, image2, image3);
    }
    // The failed int ID is converted to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
