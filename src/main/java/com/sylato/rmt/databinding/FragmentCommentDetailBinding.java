/*
 * Connects the fragment_comment_detail layout to typed fields for a back button, a bottom text
 * field and a comment list. bind looks up eight views by id, checks each one for presence and
 * passes all of them to the constructor. If any view is missing, including ones that are never
 * stored, bind throws an exception that names the id. inflate builds the view tree and then calls
 * bind on its root.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class FragmentCommentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final TextView commentDetailBottomEt;

  @NonNull
  public final RecyclerView commentDetailList;

  /**
   * Only rootView, backButton, commentDetailBottomEt and commentDetailList are kept in fields. The
   * bottom bar background, the layout, the title and the toolbar background are accepted here, and
   * bind still fails if any of them is absent.
   */
  private FragmentCommentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButton, @NonNull View commentDetailBottomBarBg,
      @NonNull TextView commentDetailBottomEt, @NonNull ConstraintLayout commentDetailLayout,
      @NonNull RecyclerView commentDetailList, @NonNull AppBaseTextView topTitleTv,
      @NonNull View topToolBarBg) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.commentDetailBottomEt = commentDetailBottomEt;
    this.commentDetailList = commentDetailList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in order: backBtn, commentDetailBottomBarBg, commentDetailBottomEt,
    // commentDetailList, topTitleTv, topToolBarBg. The first null breaks out with id set to that
    // view, so a layout missing both the list and the title reports commentDetailList.
    missingId: {
      id = R.id.backBtn;
      FrameLayout backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.commentDetailBottomBarBg;
      View commentDetailBottomBarBg = rootView.findViewById(id);
      if (commentDetailBottomBarBg == null) {
        break missingId;
      }

      id = R.id.commentDetailBottomEt;
      TextView commentDetailBottomEt = rootView.findViewById(id);
      if (commentDetailBottomEt == null) {
        break missingId;
      }

      // The root itself is used rather than a looked-up child, so this step cannot break out. It
      // throws ClassCastException if the root is not a ConstraintLayout, which happens before the
      // list lookup runs.
      ConstraintLayout commentDetailLayout = (ConstraintLayout) rootView;

      id = R.id.commentDetailList;
      RecyclerView commentDetailList = rootView.findViewById(id);
      if (commentDetailList == null) {
        break missingId;
      }

      id = R.id.topTitleTv;
      AppBaseTextView topTitleTv = rootView.findViewById(id);
      if (topTitleTv == null) {
        break missingId;
      }

      id = R.id.topToolBarBg;
      View topToolBarBg = rootView.findViewById(id);
      if (topToolBarBg == null) {
        break missingId;
      }

      return new FragmentCommentDetailBinding((ConstraintLayout) rootView, backButton,
          commentDetailBottomBarBg, commentDetailBottomEt, commentDetailLayout, commentDetailList,
          topTitleTv, topToolBarBg);
    }
    // Only the break paths reach this point, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
