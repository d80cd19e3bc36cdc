/*
 * Wraps an already inflated post-content view and holds its author, text and button views. bind
 * looks them up by id in a fixed order and builds the binding only when all six exist. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;

/**
 * Author and text part of a post item; bound from the item view that includes it.
 */
public final class ItemDiscussionPostContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView toggleButton;

  @NonNull
  public final TextView discussionPostSubBtn;

  /**
   * Field names differ from the ids: avatar is discussionAvatar, author is discussionAvatarName,
   * title is discussionAvatarSummary, content is discussionPostContentView, and toggleButton is
   * discussionExpand.
   */
  private ItemDiscussionPostContentBinding(@NonNull View rootView, @NonNull ImageView avatar, @NonNull TextView author, @NonNull TextView title, @NonNull TextView content, @NonNull TextView toggleButton, @NonNull TextView discussionPostSubBtn) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.author = author;
    this.title = title;
    this.content = content;
    this.toggleButton = toggleButton;
    this.discussionPostSubBtn = discussionPostSubBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussionPostContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so after a break it names the missing view. When
    // several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.discussionAvatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.discussionAvatarName;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.discussionAvatarSummary;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.discussionPostContentView;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.discussionExpand;
      TextView toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.discussionPostSubBtn;
      TextView discussionPostSubBtn = rootView.findViewById(id);
      if (discussionPostSubBtn == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so a root of any view type that contains
      // these children can be bound.
      return new ItemDiscussionPostContentBinding(rootView, avatar, author, title, content, toggleButton, discussionPostSubBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
