/*
 * Binds the item_article_banner_pic layout: a ConstraintLayout root holding an ImageView and an
 * ArticleTagsLayout. inflate creates the view tree and passes it to bind. bind finds both ids in
 * order and throws naming the first missing one; otherwise it builds the binding.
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
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout;

public final class ItemArticleBannerPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView normalArticleOnePicImage1;

  @NonNull
  public final ArticleTagsLayout normalArticleTag;

  private ItemArticleBannerPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView normalArticleOnePicImage1, @NonNull ArticleTagsLayout normalArticleTag) {
    this.rootView = rootView;
    this.normalArticleOnePicImage1 = normalArticleOnePicImage1;
    this.normalArticleTag = normalArticleTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBannerPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching happens below. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_article_banner_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBannerPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If normalArticleOnePicImage1 is found but normalArticleTag is not, id ends on
    // normalArticleTag and the break skips the constructor.
    missingId: {
      id = R.id.normalArticleOnePicImage1;
      ImageView normalArticleOnePicImage1 = rootView.findViewById(id);
      if (normalArticleOnePicImage1 == null) {
        break missingId;
      }

      id = R.id.normalArticleTag;
      ArticleTagsLayout normalArticleTag = rootView.findViewById(id);
      if (normalArticleTag == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when both children exist.
      return new ItemArticleBannerPicBinding((ConstraintLayout) rootView,
          normalArticleOnePicImage1, normalArticleTag);
    }
    // The message carries the full resource name, for example "com.sylato.rmt:id/normalArticleTag".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than a value returned, so bind never yields a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
