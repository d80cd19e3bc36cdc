/*
 * Binds the comment tab layout: a fading comment list, share and like controls, a comment-entry
 * text, an emoji area and an included bottom layout. Every id, including a barrier that the
 * binding does not keep, must be present in the inflated tree. bind walks the ids in a fixed order
 * and throws on the first one missing, so a partial binding is never returned. inflate adds the
 * root to the parent itself when asked, then binds it.
 */
package com.sylato.rmt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.live.R;
import com.sylato.rmt.live.emoji.LiveEmojiContentView;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.ui.common.FadeRecyclerView;

public final class FragmentLiveCommentTabBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to a ConstraintLayout, so any other root type fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FadeRecyclerView commentRecycler;

  @NonNull
  public final FrameLayout shareContainer;

  /**
   * A nested binding rather than a plain view; its root is the view found under
   * hLiveListSkipUnreadBtn.
   */
  @NonNull
  public final LiveVerticalToBottomLayoutBinding bottomLayout;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final AppBaseTextView sendCommentEntrance;

  @NonNull
  public final ImageView likeBtn;

  @NonNull
  public final AppBaseTextView likeNum;

  @NonNull
  public final LiveEmojiContentView emojiArea;

  /**
   * guideline is accepted but not stored. bind requires the barrier to exist, but callers cannot
   * reach it through this binding.
   */
  private FragmentLiveCommentTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier guideline, @NonNull FadeRecyclerView commentRecycler,
      @NonNull FrameLayout shareContainer, @NonNull LiveVerticalToBottomLayoutBinding bottomLayout,
      @NonNull ImageView shareBtn, @NonNull AppBaseTextView sendCommentEntrance,
      @NonNull ImageView likeBtn, @NonNull AppBaseTextView likeNum,
      @NonNull LiveEmojiContentView emojiArea) {
    this.rootView = rootView;
    this.commentRecycler = commentRecycler;
    this.shareContainer = shareContainer;
    this.bottomLayout = bottomLayout;
    this.shareBtn = shareBtn;
    this.sendCommentEntrance = sendCommentEntrance;
    this.likeBtn = likeBtn;
    this.likeNum = likeNum;
    this.emojiArea = emojiArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveCommentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards gives the same tree as attaching
    // directly. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.fragment_live_comment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveCommentTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, which the code
    // after the block turns into a resource name for the error.
    missingId: {
      // The barrier is checked first, so a layout without it fails before any other view is looked
      // up.
      id = R.id.hLiveBottomBarrier;
      Barrier guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hLiveCommentTabRV;
      FadeRecyclerView commentRecycler = rootView.findViewById(id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = R.id.hLiveHostShareBtn;
      FrameLayout shareContainer = rootView.findViewById(id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.hLiveListSkipUnreadBtn;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The included view is bound straight away, so any failure inside the nested bind happens
      // before the later lookups here run.
      LiveVerticalToBottomLayoutBinding bottomLayoutBinding = LiveVerticalToBottomLayoutBinding.bind(bottomLayout);

      id = R.id.hLiveShareBtn;
      ImageView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.hSendCommentEntrance;
      AppBaseTextView sendCommentEntrance = rootView.findViewById(id);
      if (sendCommentEntrance == null) {
        break missingId;
      }

      id = R.id.v_like_btn;
      ImageView likeBtn = rootView.findViewById(id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.v_like_num;
      AppBaseTextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.v_live_emoji_area;
      LiveEmojiContentView emojiArea = rootView.findViewById(id);
      if (emojiArea == null) {
        break missingId;
      }

      // Reached only after all nine lookups and the nested bind succeed.
      return new FragmentLiveCommentTabBinding((ConstraintLayout) rootView, guideline,
          commentRecycler, shareContainer, bottomLayoutBinding, shareBtn, sendCommentEntrance,
          likeBtn, likeNum, emojiArea);
    }
    // Example: if v_like_num is missing, the message names that id, and the emoji area is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
