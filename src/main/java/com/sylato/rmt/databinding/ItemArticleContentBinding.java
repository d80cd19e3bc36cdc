/*
 * Binds the article text block that the picture and text row bindings share. Given the block's
 * root view, bind finds the author, publish time, tags and title views by ID within that subtree
 * and wraps them. There is no inflate method, because callers always pass a view that was already
 * found inside a larger row layout.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout;

public final class ItemArticleContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final ArticleTagsLayout tags;

  @NonNull
  public final TextView title;

  private ItemArticleContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorName, @NonNull ConstraintLayout infoHover,
      @NonNull TextView publishTime, @NonNull ArticleTagsLayout tags, @NonNull TextView title) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.publishTime = publishTime;
    this.tags = tags;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleContentBinding bind(@NonNull View rootView) {
    int id;
    // IDs are searched in this order: author name, publish time, tag, title. The first missing one
    // is named in the exception. Because findViewById also matches the root itself, the lookups
    // are confined to the block passed in.
    missingId: {
      id = R.id.normalArticleAuthorName;
      TextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      // The root itself serves as infoHover, so the passed view must be a ConstraintLayout.
      // Otherwise ClassCastException is thrown here, after the author name was found but before
      // the publish time is looked up.
      ConstraintLayout infoHover = (ConstraintLayout) rootView;

      id = R.id.normalArticlePublishTime;
      TextView publishTime = rootView.findViewById(id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.normalArticleTag;
      // The generic lookup casts to ArticleTagsLayout on assignment; a different view type at this
      // ID throws ClassCastException instead of returning null.
      ArticleTagsLayout tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.normalArticleTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemArticleContentBinding((ConstraintLayout) rootView, authorName, infoHover,
          publishTime, tags, title);
    }
    // The message carries the full package:type/entry resource name of the first ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
