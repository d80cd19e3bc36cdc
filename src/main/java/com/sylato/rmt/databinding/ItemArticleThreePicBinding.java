/*
 * Builds and binds the three-picture article row from item_article_three_pic. inflate creates the
 * tree and calls bind. bind binds the shared content block through ItemArticleContentBinding, then
 * requires three images and a divider view. A holder is returned only when every lookup succeeds.
 * Otherwise an exception names the first ID that was not found, which could also be an ID inside
 * the content block.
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

public final class ItemArticleThreePicBinding implements ViewBinding {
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

  /**
   * The divider is part of the required set, so a layout without specialDivider cannot produce
   * this holder.
   */
  private ItemArticleThreePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemArticleContentBinding content, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull View specialDivider) {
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
  public static ItemArticleThreePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the row root while parent still shapes the
    // layout params. The optional addView that follows requires a non-null parent.
    View root = inflater.inflate(R.layout.item_article_three_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleThreePicBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is content, image 1, image 2, image 3, divider, and id is updated before
    // each one. For example, if the first two images exist but normalArticleOnePicImage3 does not,
    // the message names that ID and the divider is never searched for.
    missingId: {
      id = R.id.normalArticleContentLL;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // Binding the content block first means that its own missing views are reported before any
      // of the images are checked.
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
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      // The divider is only checked for presence; findViewById with a View target cannot fail on
      // type here.
      id = R.id.specialDivider;
      View specialDivider = rootView.findViewById(id);
      if (specialDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different top element raises
      // ClassCastException.
      return new ItemArticleThreePicBinding((ConstraintLayout) rootView, binding_content, image1,
          image2, image3, specialDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
