/*
 * Builds and binds the big-picture article row. inflate creates the view tree from the
 * item_article_big_pic layout and passes its root to bind. bind finds the content block, the image
 * and the duration text by ID and wraps them in one immutable holder. The content block is bound
 * again through ItemArticleContentBinding, so that block's own required views are checked during
 * this bind as well.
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

public final class ItemArticleBigPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemArticleContentBinding content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView videoDuration;

  private ItemArticleBigPicBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemArticleBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, but it returns
    // the inflated root rather than the parent, which is the view bind needs; attaching is then
    // done by hand. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_article_big_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBigPicBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and the first null breaks out of this block.
    // The exception below therefore names the first missing view. For example, a layout without
    // normalArticleOnePicImage1 fails with that resource name, and the duration view is never
    // looked up.
    missingId: {
      id = R.id.normalArticleContentLL;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // The nested bind searches only inside the content subtree and can throw for one of its own
      // views before the image is checked.
      ItemArticleContentBinding binding_content = ItemArticleContentBinding.bind(content);

      id = R.id.normalArticleOnePicImage1;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.normalArticleVideoDuration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type raises
      // ClassCastException instead of the missing-ID error.
      return new ItemArticleBigPicBinding((ConstraintLayout) rootView, binding_content, image,
          videoDuration);
    }
    // getResourceName returns the full package:type/entry name of the ID that failed, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
