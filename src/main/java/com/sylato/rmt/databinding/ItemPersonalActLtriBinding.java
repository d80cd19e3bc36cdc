/*
 * Binds the item_personal_act_ltri layout, a ConstraintLayout row with text views, an image and
 * two ConstraintViewGroup layers. inflate inflates detached, optionally attaches the view itself,
 * and hands the tree to bind. bind must find all fourteen child IDs, including two Guidelines and
 * a Barrier, before it constructs the binding. Any miss throws a NullPointerException that names
 * the first missing resource. After construction every field is final, so one binding maps to
 * exactly one inflated row.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.ConstraintViewGroup;

/**
 * Exposes eleven child views plus the root. Each field refers to a view inside the tree returned
 * by getRoot, so the fields are only meaningful while that tree is in use.
 */
public final class ItemPersonalActLtriBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final ConstraintViewGroup deletedLayer;

  @NonNull
  public final TextView deletedText;

  @NonNull
  public final ConstraintViewGroup contentLayer;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView timeText;

  /**
   * bind passes every view it looked up; the instance keeps the ones assigned below.
   */
  private ItemPersonalActLtriBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull ConstraintViewGroup deletedLayer,
      @NonNull TextView deletedText, @NonNull View divider,
      @NonNull ConstraintViewGroup contentLayer, @NonNull ImageView picImage,
      @NonNull TextView subTitle, @NonNull TextView titleText, @NonNull TextView actionText,
      @NonNull TextView commentText, @NonNull Guideline endGuideline,
      @NonNull TextView replyText, @NonNull Guideline startGuideline,
      @NonNull TextView timeText, @NonNull Barrier picBottomBarrier) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.deletedLayer = deletedLayer;
    this.deletedText = deletedText;
    this.contentLayer = contentLayer;
    this.picImage = picImage;
    this.subTitle = subTitle;
    this.titleText = titleText;
    this.actionText = actionText;
    this.commentText = commentText;
    this.replyText = replyText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalActLtriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is returned unattached, as a list adapter expects. With
    // true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_personal_act_ltri, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalActLtriBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // IDs are checked in alphabetical order of their names, from personalActContentAuthorTv to
    // personalActPicBottomBarrier, so a layout missing several views reports the earliest in that
    // order.
    missingId: {
      id = R.id.personalActContentAuthorTv;
      TextView authorText = rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.personalActContentDeletedLayer;
      // findViewById casts its result to the declared type, so a view with this ID that is not a
      // ConstraintViewGroup fails with ClassCastException instead of the missing-view message.
      ConstraintViewGroup deletedLayer = rootView.findViewById(id);
      if (deletedLayer == null) {
        break missingId;
      }

      id = R.id.personalActContentDeletedTv;
      TextView deletedText = rootView.findViewById(id);
      if (deletedText == null) {
        break missingId;
      }

      id = R.id.personalActContentDividerV;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.personalActContentLayer;
      ConstraintViewGroup contentLayer = rootView.findViewById(id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.personalActContentPicIv;
      ImageView picImage = rootView.findViewById(id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.personalActContentSubTitleTv;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.personalActContentTitleTv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.personalActItemActionTv;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.personalActItemCommentTv;
      TextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      // Guidelines are layout helpers, but bind still requires this ID to be present and of type
      // Guideline.
      id = R.id.personalActItemEndGL;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.personalActItemReplyCommentTv;
      TextView replyText = rootView.findViewById(id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.personalActItemStartGL;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.personalActItemTimeTv;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The final lookup. If the layout has every view except this Barrier, id ends as
      // R.id.personalActPicBottomBarrier and the exception names it.
      id = R.id.personalActPicBottomBarrier;
      Barrier picBottomBarrier = rootView.findViewById(id);
      if (picBottomBarrier == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ItemPersonalActLtriBinding((ConstraintLayout) rootView, authorText, deletedLayer,
          deletedText, divider, contentLayer, picImage, subTitle, titleText, actionText,
          commentText, endGuideline, replyText, startGuideline, timeText, picBottomBarrier);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
