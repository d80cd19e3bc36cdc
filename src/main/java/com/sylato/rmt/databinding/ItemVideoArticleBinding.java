/*
 * Binds the item_video_article layout to typed fields for its author name, image, publish time,
 * tag layout and title. inflate turns the layout into a view tree and passes its root to bind.
 * bind looks up six ids in order and throws on the first one it cannot find. The play button must
 * exist, but it is not kept as a field. The field names are shorter than the layout ids they come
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
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.ui.view.SylatoBoldTextView;
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout;

public final class ItemVideoArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView authorName;

  @NonNull
  public final ImageView onePicImage;

  @NonNull
  public final BaseTextView publishTime;

  @NonNull
  public final ArticleTagsLayout tagsLayout;

  @NonNull
  public final SylatoBoldTextView title;

  /**
   * normalArticlePlayBtn is accepted so its presence is enforced by bind, but no field keeps it.
   */
  private ItemVideoArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView authorName, @NonNull ImageView onePicImage,
      @NonNull ImageView normalArticlePlayBtn, @NonNull BaseTextView publishTime,
      @NonNull ArticleTagsLayout tagsLayout, @NonNull SylatoBoldTextView title) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.onePicImage = onePicImage;
    this.publishTime = publishTime;
    this.tagsLayout = tagsLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind needs. The root is
    // then added to parent only on request, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_video_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the ids. This id fills authorName, and the later ids fill
      // onePicImage, publishTime, tagsLayout and title.
      id = R.id.normalArticleAuthorName;
      BaseTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.normalArticleOnePicImage1;
      ImageView onePicImage = rootView.findViewById(id);
      if (onePicImage == null) {
        break missingId;
      }

      id = R.id.normalArticlePlayBtn;
      ImageView normalArticlePlayBtn = rootView.findViewById(id);
      if (normalArticlePlayBtn == null) {
        break missingId;
      }

      id = R.id.normalArticlePublishTime;
      BaseTextView publishTime = rootView.findViewById(id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.normalArticleTag;
      ArticleTagsLayout tagsLayout = rootView.findViewById(id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.normalArticleTitle;
      SylatoBoldTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemVideoArticleBinding((ConstraintLayout) rootView, authorName, onePicImage,
          normalArticlePlayBtn, publishTime, tagsLayout, title);
    }
    // id still holds the first lookup that returned null. For example, if the tag layout is
    // absent, the message names normalArticleTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
