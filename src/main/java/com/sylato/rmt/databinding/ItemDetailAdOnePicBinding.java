/*
 * Binds the single-picture ad row of a detail screen and exposes its author, picture, tag and
 * title views. inflate builds the row from item_detail_ad_one_pic and calls bind. bind looks up
 * each required id in order and throws naming the first absent one, so a returned binding has
 * every field set.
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
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout;

public final class ItemDetailAdOnePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Author and title are plain TextView here, so any TextView subclass under these ids satisfies
   * the lookup.
   */
  @NonNull
  public final TextView adAuthorTv;

  @NonNull
  public final ImageView adPicIv;

  @NonNull
  public final ArticleTagsLayout adTagLL;

  @NonNull
  public final TextView adTitleTv;

  private ItemDetailAdOnePicBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView adAuthorTv, @NonNull ImageView adPicIv, @NonNull ArticleTagsLayout adTagLL,
      @NonNull TextView adTitleTv, @NonNull BaseTextView normalArticleVideoDuration) {
    this.rootLayout = rootLayout;
    this.adAuthorTv = adAuthorTv;
    this.adPicIv = adPicIv;
    this.adTagLL = adTagLL;
    this.adTitleTv = adTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDetailAdOnePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; addView below runs only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.item_detail_ad_one_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailAdOnePicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves the failing id in place; a missing adTagLL, for
    // example, stops the search before adTitleTv.
    missingId: {
      id = R.id.adAuthorTv;
      TextView adAuthorTv = rootView.findViewById(id);
      if (adAuthorTv == null) {
        break missingId;
      }

      id = R.id.adPicIv;
      ImageView adPicIv = rootView.findViewById(id);
      if (adPicIv == null) {
        break missingId;
      }

      id = R.id.adTagLL;
      ArticleTagsLayout adTagLL = rootView.findViewById(id);
      if (adTagLL == null) {
        break missingId;
      }

      id = R.id.adTitleTv;
      TextView adTitleTv = rootView.findViewById(id);
      if (adTitleTv == null) {
        break missingId;
      }

      id = R.id.normalArticleVideoDuration;
      BaseTextView normalArticleVideoDuration = rootView.findViewById(id);
      if (normalArticleVideoDuration == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root must be a ConstraintLayout for
      // the cast.
      return new ItemDetailAdOnePicBinding((ConstraintLayout) rootView, adAuthorTv, adPicIv, adTagLL,
          adTitleTv, normalArticleVideoDuration);
    }
    // getResourceName turns the failing id into its entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
