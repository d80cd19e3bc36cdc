/*
 * Binds the item_pager_banner layout, exposing its image and title views as final fields on a
 * ConstraintLayout root. inflate always inflates detached and then optionally adds the view
 * itself, and both paths end in bind. bind resolves the two child IDs in order and stops at the
 * first miss, turning that ID into a readable resource name for the exception.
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
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemPagerBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppBaseTextView title;

  private ItemPagerBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull AppBaseTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the binding controls the add. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_pager_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The first missing view ends the search, so if both IDs are absent only subBannerItemImage is
    // reported.
    missingId: {
      id = R.id.subBannerItemImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subBannerItemTitle;
      // findViewById casts to the assigned type, so a view with this ID that is not an
      // AppBaseTextView raises ClassCastException rather than reaching the null check.
      AppBaseTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemPagerBannerBinding((ConstraintLayout) rootView, image, title);
    }
    // Built from the last ID tried. For example, a layout lacking subBannerItemTitle yields a
    // message ending in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
