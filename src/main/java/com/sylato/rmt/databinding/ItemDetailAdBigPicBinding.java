/*
 * Binds the large-picture ad row of a detail screen, exposing author, picture, tag and title
 * views. inflate builds the row from item_detail_ad_big_pic and calls bind, which looks up four
 * ids in order and throws naming the first missing one; a returned binding always holds all four
 * views.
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
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.ui.view.SylatoBoldTextView;
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout;

public final class ItemDetailAdBigPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final BaseTextView adAuthorTv;

  @NonNull
  public final ImageView adPicIv;

  /**
   * ArticleTagsLayout type, so the view under adTagLL must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ArticleTagsLayout adTagLL;

  @NonNull
  public final SylatoBoldTextView adTitleTv;

  private ItemDetailAdBigPicBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BaseTextView adAuthorTv, @NonNull ImageView adPicIv, @NonNull ArticleTagsLayout adTagLL,
      @NonNull SylatoBoldTextView adTitleTv) {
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
  public static ItemDetailAdBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the flag below decides whether the row is attached.
    View root = inflater.inflate(R.layout.item_detail_ad_big_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailAdBigPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is adAuthorTv, adPicIv, adTagLL, adTitleTv, so a row missing both picture and title
    // reports adPicIv.
    missingId: {
      id = R.id.adAuthorTv;
      BaseTextView adAuthorTv = rootView.findViewById(id);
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
      SylatoBoldTextView adTitleTv = rootView.findViewById(id);
      if (adTitleTv == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of this layout.
      return new ItemDetailAdBigPicBinding((ConstraintLayout) rootView, adAuthorTv, adPicIv, adTagLL,
          adTitleTv);
    }
    // Builds a readable message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
