/*
 * Binds the item_article_video_big_pic layout to one holder, so callers reach the author name,
 * picture, tags, title and video duration through typed fields instead of repeated lookups.
 * inflate builds the view tree and hands its root to bind. bind looks up each required child by id
 * and builds the holder only once all five are found; otherwise it throws, naming the first id
 * that is missing. The fields are final and set once in the private constructor, so each instance
 * stays tied to the one tree it was bound to.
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
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout;

public final class ItemArticleVideoBigPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView onePicImage;

  @NonNull
  public final ArticleTagsLayout tagsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoDuration;

  private ItemArticleVideoBigPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorName, @NonNull ImageView onePicImage,
      @NonNull ArticleTagsLayout tagsLayout, @NonNull TextView title,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.onePicImage = onePicImage;
    this.tagsLayout = tagsLayout;
    this.title = title;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleVideoBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the root's layout params, and
    // it returns the layout root itself; attaching through inflate would return the parent
    // instead, which bind could not use.
    View root = inflater.inflate(R.layout.item_article_video_big_pic, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails, despite the @Nullable
    // annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleVideoBigPicBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Each step sets id before its search, so a break leaves id on the view that was not found;
    // for example, if the author name is found but the picture is absent, the exception names
    // normalArticleOnePicImage1.
    missingId: {
      id = R.id.normalArticleAuthorName;
      TextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.normalArticleOnePicImage1;
      ImageView onePicImage = rootView.findViewById(id);
      if (onePicImage == null) {
        break missingId;
      }

      id = R.id.normalArticleTag;
      ArticleTagsLayout tagsLayout = rootView.findViewById(id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.normalArticleTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.normalArticleVideoDuration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, after all children were found.
      return new ItemArticleVideoBigPicBinding((ConstraintLayout) rootView, authorName, onePicImage,
          tagsLayout, title, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
