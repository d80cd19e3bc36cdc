/*
 * Binds a news topic row with its image, title, date text and an ArticleTagsLayout, each as a
 * final field. inflate creates the layout from item_news_topic and calls bind. bind resolves the
 * four children by id in a fixed order and either returns the instance or throws for the first one
 * absent.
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

public final class ItemNewsTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView date;

  @NonNull
  public final ArticleTagsLayout flag;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemNewsTopicBinding(@NonNull ConstraintLayout rootView, @NonNull BaseTextView date,
      @NonNull ArticleTagsLayout flag, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.flag = flag;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attachment off during inflation keeps the layout parameters from parent on the root
    // and leaves attaching to the caller's flag. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_news_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsTopicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Fields are named without the newsTopic prefix of their ids: date for R.id.newsTopicDate,
      // flag for R.id.newsTopicFlag.
      id = R.id.newsTopicDate;
      BaseTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.newsTopicFlag;
      ArticleTagsLayout flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.newsTopicImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.newsTopicTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemNewsTopicBinding((ConstraintLayout) rootView, date, flag, image, title);
    }
    // Example: if only newsTopicImage is absent, date and flag are found first, the break leaves
    // id at R.id.newsTopicImage, and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
