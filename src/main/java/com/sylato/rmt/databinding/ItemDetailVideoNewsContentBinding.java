/*
 * Gives typed access to the header of a video news body: title, author and date text, a like
 * button with its image and text, and an ArticleTagsLayout. inflate builds
 * R.layout.item_detail_video_news_content and passes it to bind. bind resolves seven ids in order
 * and either returns a binding holding all seven or throws, naming the first one that is missing.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout;

public final class ItemDetailVideoNewsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout likeBtn;

  @NonNull
  public final ImageView likeImg;

  /**
   * Some field names differ from their ids: likeText comes from R.id.newsDetailLikeTxt, and
   * tagsFlow comes from R.id.newsDetailTagsFlow.
   */
  @NonNull
  public final com.sylato.rmt.ui.view.BaseTextView likeText;

  @NonNull
  public final com.sylato.rmt.ui.viewholder.ArticleTagsLayout tagsFlow;

  @NonNull
  public final TextView title;

  private ItemDetailVideoNewsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull TextView date, @NonNull LinearLayout likeBtn,
      @NonNull ImageView likeImg, @NonNull BaseTextView likeText,
      @NonNull ArticleTagsLayout tagsFlow, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.date = date;
    this.likeBtn = likeBtn;
    this.likeImg = likeImg;
    this.likeText = likeText;
    this.tagsFlow = tagsFlow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailVideoNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes inflate return the layout's own root, which is what bind expects;
    // parent only supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_video_news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailVideoNewsContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Each check runs only after the previous one passed, so with both newsDetailDate and
    // newsDetailTitle absent the message names newsDetailDate, the earlier of the two.
    missingId: {
      id = R.id.newsDetailAuthor;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.newsDetailDate;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.newsDetailLikeBtn;
      LinearLayout likeBtn = rootView.findViewById(id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.newsDetailLikeImg;
      ImageView likeImg = rootView.findViewById(id);
      if (likeImg == null) {
        break missingId;
      }

      id = R.id.newsDetailLikeTxt;
      BaseTextView likeText = rootView.findViewById(id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.newsDetailTagsFlow;
      ArticleTagsLayout tagsFlow = rootView.findViewById(id);
      if (tagsFlow == null) {
        break missingId;
      }

      id = R.id.newsDetailTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All seven views resolved; the cast of rootView throws ClassCastException when the layout
      // root is not a ConstraintLayout.
      return new ItemDetailVideoNewsContentBinding((ConstraintLayout) rootView, author, date,
          likeBtn, likeImg, likeText, tagsFlow, title);
    }
    // In the case above, the NullPointerException message carries a full resource name ending in
    // id/newsDetailDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
