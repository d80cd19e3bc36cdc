/*
 * Binds a post action bar view tree, exposing three AppBaseTextView children, a tag logo image, a
 * tag title text and a tag view. Only bind is offered, so the caller supplies a view tree that
 * already exists. Its root may be any View, since it is stored without a cast. bind looks up each
 * child by id in a fixed order and either returns a binding holding all six or throws naming the
 * first one missing.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemDiscussionPostActionBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind passes the caller's view through unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBaseTextView discussionPostCommentTv;

  @NonNull
  public final AppBaseTextView discussionPostLikeTv;

  @NonNull
  public final AppBaseTextView discussionPostShareTv;

  @NonNull
  public final ImageView discussionPostTagLogoIv;

  @NonNull
  public final TextView discussionPostTagTitleTv;

  @NonNull
  public final View discussionPostTagView;

  /**
   * Stores every view it is given.
   */
  private ItemDiscussionPostActionBarBinding(@NonNull View rootView,
      @NonNull AppBaseTextView discussionPostCommentTv,
      @NonNull AppBaseTextView discussionPostLikeTv, @NonNull AppBaseTextView discussionPostShareTv,
      @NonNull ImageView discussionPostTagLogoIv, @NonNull TextView discussionPostTagTitleTv,
      @NonNull View discussionPostTagView) {
    this.rootView = rootView;
    this.discussionPostCommentTv = discussionPostCommentTv;
    this.discussionPostLikeTv = discussionPostLikeTv;
    this.discussionPostShareTv = discussionPostShareTv;
    this.discussionPostTagLogoIv = discussionPostTagLogoIv;
    this.discussionPostTagTitleTv = discussionPostTagTitleTv;
    this.discussionPostTagView = discussionPostTagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The caller owns rootView, and this method neither inflates it nor adds it to any parent.
   */
  @NonNull
  public static ItemDiscussionPostActionBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is comment, like, share, tag logo, tag title, tag view. For example, if
    // only the share and tag views are absent, the exception names the share view.
    missingId: {
      id = R.id.discussionPostCommentTv;
      // The result is assigned to AppBaseTextView, so the view with this id must be that type or a
      // subclass.
      AppBaseTextView discussionPostCommentTv = rootView.findViewById(id);
      if (discussionPostCommentTv == null) {
        break missingId;
      }

      id = R.id.discussionPostLikeTv;
      AppBaseTextView discussionPostLikeTv = rootView.findViewById(id);
      if (discussionPostLikeTv == null) {
        break missingId;
      }

      id = R.id.discussionPostShareTv;
      AppBaseTextView discussionPostShareTv = rootView.findViewById(id);
      if (discussionPostShareTv == null) {
        break missingId;
      }

      id = R.id.discussionPostTagLogoIv;
      ImageView discussionPostTagLogoIv = rootView.findViewById(id);
      if (discussionPostTagLogoIv == null) {
        break missingId;
      }

      id = R.id.discussionPostTagTitleTv;
      TextView discussionPostTagTitleTv = rootView.findViewById(id);
      if (discussionPostTagTitleTv == null) {
        break missingId;
      }

      id = R.id.discussionPostTagView;
      // This is typed as a plain View, so any widget type with this id satisfies the check.
      View discussionPostTagView = rootView.findViewById(id);
      if (discussionPostTagView == null) {
        break missingId;
      }

      // Unlike the other bindings, rootView is passed without a cast, so no ClassCastException can
      // come from the root's type here.
      return new ItemDiscussionPostActionBarBinding(rootView, discussionPostCommentTv,
          discussionPostLikeTv, discussionPostShareTv, discussionPostTagLogoIv,
          discussionPostTagTitleTv, discussionPostTagView);
    }
    // The id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
