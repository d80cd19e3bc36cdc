/*
 * Binds the item_discussion_intro_info layout, whose root must be a ConstraintLayout, and exposes
 * four children: an introduction text, a logo image, a subscribe text and a title text. inflate
 * inflates the layout and passes the result to bind. bind looks up each child by id in a fixed
 * order and either returns a binding holding all four or throws with the name of the first one
 * missing.
 */
package com.sylato.rmt.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.discussion.R;

public final class ItemDiscussionIntroInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discussionIntroduction;

  @NonNull
  public final ImageView discussionLogo;

  @NonNull
  public final TextView discussionSubscribeBtn;

  @NonNull
  public final TextView discussionTitle;

  /**
   * Stores every view it is given.
   */
  private ItemDiscussionIntroInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discussionIntroduction, @NonNull ImageView discussionLogo,
      @NonNull TextView discussionSubscribeBtn, @NonNull TextView discussionTitle) {
    this.rootView = rootView;
    this.discussionIntroduction = discussionIntroduction;
    this.discussionLogo = discussionLogo;
    this.discussionSubscribeBtn = discussionSubscribeBtn;
    this.discussionTitle = discussionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussionIntroInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the root is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_discussion_intro_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscussionIntroInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is introduction, logo, subscribe button, title. For example, if only the
    // logo and title are absent, the exception names the logo.
    missingId: {
      id = R.id.discussionIntroduction;
      TextView discussionIntroduction = rootView.findViewById(id);
      if (discussionIntroduction == null) {
        break missingId;
      }

      id = R.id.discussionLogo;
      ImageView discussionLogo = rootView.findViewById(id);
      if (discussionLogo == null) {
        break missingId;
      }

      id = R.id.discussionSubscribeBtn;
      // The subscribe view is typed as a TextView, so a layout that declares it with a type
      // outside TextView would fail when the result is assigned.
      TextView discussionSubscribeBtn = rootView.findViewById(id);
      if (discussionSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.discussionTitle;
      TextView discussionTitle = rootView.findViewById(id);
      if (discussionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemDiscussionIntroInfoBinding((ConstraintLayout) rootView, discussionIntroduction,
          discussionLogo, discussionSubscribeBtn, discussionTitle);
    }
    // The id is turned into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
