/*
 * Wraps an already-inflated comment bar view. bind looks up seven required views by ID, one after
 * another, and returns a holder that exposes the controls as public final fields. There is no
 * inflate method. Callers must inflate the layout themselves, or take the view from a larger
 * layout, and then pass its root to bind.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;

public final class ItemArticleCommentViewBinding implements ViewBinding {
  /**
   * The root is kept as a plain View and is never cast, so bind accepts a root of any view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final BaseTextView count;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView input;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView like;

  /**
   * Every argument comes from a successful lookup in bind; the private constructor means no holder
   * exists with a missing view.
   */
  private ItemArticleCommentViewBinding(@NonNull View rootView, @NonNull View articleCommentBg,
      @NonNull ImageView collect, @NonNull BaseTextView count, @NonNull TextView edit,
      @NonNull ImageView input, @NonNull ImageView share, @NonNull ImageView like) {
    this.rootView = rootView;
    this.collect = collect;
    this.count = count;
    this.edit = edit;
    this.input = input;
    this.share = share;
    this.like = like;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleCommentViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, starting with articleCommentBg. The first absent ID breaks to
    // the throw, and id still holds that ID. For example, if articleCommentBg is present but
    // articleCommentCollect is missing, the message names articleCommentCollect and the remaining
    // five lookups are skipped.
    missingId: {
      // This background view must be present for bind to succeed, even though no field exposes it.
      id = R.id.articleCommentBg;
      View articleCommentBg = rootView.findViewById(id);
      if (articleCommentBg == null) {
        break missingId;
      }

      id = R.id.articleCommentCollect;
      ImageView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.articleCommentCount;
      // The generic findViewById casts on assignment, so a view at this ID that is not a
      // BaseTextView raises ClassCastException instead of the missing-ID error.
      BaseTextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.articleCommentEdit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.articleCommentInput;
      ImageView input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.articleCommentShare;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.newsBottomLikeBtn;
      ImageView like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      return new ItemArticleCommentViewBinding(rootView, articleCommentBg, collect, count, edit,
          input, share, like);
    }
    // getResourceName turns the failed int ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
