/*
 * Binds the item_topic_banner layout: an icon, an image, a BlurringView and an AppBaseTextView
 * title, all under a ConstraintLayout root. inflate creates the tree and calls bind, which finds
 * the four views by id in field order and throws a NullPointerException naming the first id that
 * is not found. The fields are final, so one binding stays tied to the view tree it was built
 * from.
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
import com.sylato.rmt.ui.view.BlurringView;

public final class ItemTopicBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BlurringView imageBlurringView;

  @NonNull
  public final AppBaseTextView title;

  private ItemTopicBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull BlurringView imageBlurringView,
      @NonNull AppBaseTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.imageBlurringView = imageBlurringView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps attachment under the
    // caller's flag; with the flag true, parent must not be null.
    View root = inflater.inflate(R.layout.item_topic_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    missingId: {
      id = R.id.bannerIcon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.bannerImageBlurringView;
      // The cast requires the view with this id to be a BlurringView, otherwise bind fails with a
      // ClassCastException instead of the missing-view error.
      BlurringView imageBlurringView = (BlurringView) rootView.findViewById(id);
      if (imageBlurringView == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      // The title must be an AppBaseTextView, not just any TextView, for this cast to succeed.
      AppBaseTextView title = (AppBaseTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemTopicBannerBinding((ConstraintLayout) rootView, icon, image,
          imageBlurringView, title);
    }
    // id holds whichever lookup failed last, so the message names that single view even when later
    // views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
