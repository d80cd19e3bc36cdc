/*
 * Builds and binds the single-picture article row from item_article_one_pic. inflate creates the
 * tree and calls bind. bind first requires a bottom barrier, then binds the shared content block
 * through ItemArticleContentBinding, then finds the image and the duration view. Any missing view
 * stops the process with an exception that names its ID, so a returned holder always has every
 * field set. The duration view here is typed as BaseTextView, not as a plain TextView.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;

public final class ItemArticleOnePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemArticleContentBinding content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BaseTextView videoDuration;

  private ItemArticleOnePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier normalArticleBottomBarrier, @NonNull ItemArticleContentBinding content,
      @NonNull ImageView image, @NonNull BaseTextView videoDuration) {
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
  public static ItemArticleOnePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row root, not the parent, and still uses parent for
    // layout params. The manual addView afterwards requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_article_one_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleOnePicBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order barrier, content, image, duration. For example, a layout that
    // has content but no barrier fails first with normalArticleBottomBarrier, and the content
    // block is never bound. Each step sets id before searching so that the message matches the
    // failed lookup.
    missingId: {
      id = R.id.normalArticleBottomBarrier;
      Barrier normalArticleBottomBarrier = rootView.findViewById(id);
      if (normalArticleBottomBarrier == null) {
        break missingId;
      }

      id = R.id.normalArticleContentLL;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // The nested bind may throw with one of the content block's own IDs; in that case this
      // method's message is skipped.
      ItemArticleContentBinding binding_content = ItemArticleContentBinding.bind(content);

      id = R.id.normalArticleOnePicImage1;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.normalArticleVideoDuration;
      // Assignment casts to BaseTextView; a plain TextView at this ID throws ClassCastException
      // rather than the missing-ID error.
      BaseTextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other top element fails here.
      return new ItemArticleOnePicBinding((ConstraintLayout) rootView, normalArticleBottomBarrier,
          binding_content, image, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
