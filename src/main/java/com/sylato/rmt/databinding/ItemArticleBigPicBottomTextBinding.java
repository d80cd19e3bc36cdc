/*
 * Binds the big-picture row whose layout is item_article_big_pic_bottom_text. It finds the same
 * three required IDs as the big-picture binding: content block, image and duration text. inflate
 * always routes through bind, so a holder is only ever returned with every field found. The
 * content block is handed to ItemArticleContentBinding.bind, which checks its own required views
 * as part of this call.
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

public final class ItemArticleBigPicBottomTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemArticleContentBinding content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView videoDuration;

  private ItemArticleBigPicBottomTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemArticleContentBinding content, @NonNull ImageView image,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBigPicBottomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout params while still
    // returning the row root; the optional attach happens afterwards, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_article_big_pic_bottom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBigPicBottomTextBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single failure exit. id always holds the ID of the last search,
    // so when any lookup returns null the message below names that view. Lookups after the failing
    // one are skipped.
    missingId: {
      id = R.id.normalArticleContentLL;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there with the inner view's ID, so this
      // block's exception is not reached in that case.
      ItemArticleContentBinding binding_content = ItemArticleContentBinding.bind(content);

      id = R.id.normalArticleOnePicImage1;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.normalArticleVideoDuration;
      // findViewById is generic, so a view with this ID that is not a TextView throws
      // ClassCastException on assignment instead of returning null.
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another top element fails here with
      // ClassCastException.
      return new ItemArticleBigPicBottomTextBinding((ConstraintLayout) rootView, binding_content,
          image, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
