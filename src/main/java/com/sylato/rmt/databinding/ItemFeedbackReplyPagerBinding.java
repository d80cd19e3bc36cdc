/*
 * Binds the feedback reply page, whose root is a TouchAbleWebLayout holding one AppBaseWebView.
 * inflate builds R.layout.item_feedback_reply_pager and passes the tree to bind, which resolves
 * the web view and throws if it is absent. getRoot returns the root that bind cast.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.TouchAbleWebLayout;
import com.sylato.rmt.webkit.AppBaseWebView;

public final class ItemFeedbackReplyPagerBinding implements ViewBinding {
  @NonNull
  private final TouchAbleWebLayout rootView;

  /**
   * Looked up under R.id.feedbackReplyItemLayout, an id whose name differs from the field's.
   */
  @NonNull
  public final AppBaseWebView replyWeb;

  private ItemFeedbackReplyPagerBinding(@NonNull TouchAbleWebLayout rootView,
      @NonNull AppBaseWebView replyWeb) {
    this.rootView = rootView;
    this.replyWeb = replyWeb;
  }

  @Override
  @NonNull
  public TouchAbleWebLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackReplyPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root, not parent; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_reply_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackReplyPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.feedbackReplyItemLayout;
      AppBaseWebView replyWeb = rootView.findViewById(id);
      if (replyWeb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a TouchAbleWebLayout.
      return new ItemFeedbackReplyPagerBinding((TouchAbleWebLayout) rootView, replyWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
