/*
 * Binds an existing user subscription block view tree whose ConstraintLayout root holds border
 * lines, an icon, a selection flag, a title and two guidelines. bind looks up ten ids in
 * alphabetical order of their names and throws a NullPointerException naming the first one
 * missing, yet only the four lines, the icon, the selection flag and the title become fields. The
 * layout therefore has to contain the guidelines, the item container and the start line even
 * though callers cannot reach them through this binding.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemUserSubscriptionBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View endLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView selectionFlag;

  @NonNull
  public final AppBaseTextView title;

  @NonNull
  public final View topLine;

  private ItemUserSubscriptionBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull View endLine, @NonNull ImageView icon,
      @NonNull Guideline iconGuide, @NonNull View itemContainer, @NonNull ImageView selectionFlag,
      @NonNull View startLine, @NonNull AppBaseTextView title, @NonNull Guideline titleGuide,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.endLine = endLine;
    this.icon = icon;
    this.selectionFlag = selectionFlag;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSubscriptionBlockBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    missingId: {
      id = R.id.userSubBottomLine;
      // The line views are fetched as plain View, so any view type under these ids passes the
      // check.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.userSubEndLine;
      View endLine = rootView.findViewById(id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.userSubIcon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.userSubIconGuide;
      // The guideline ids must refer to ConstraintLayout Guideline views or the cast fails with a
      // ClassCastException.
      Guideline iconGuide = (Guideline) rootView.findViewById(id);
      if (iconGuide == null) {
        break missingId;
      }

      id = R.id.userSubItemContainer;
      // The item container is only checked for presence; bind fails if it is absent even though it
      // is not exposed.
      View itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.userSubSelectionFlag;
      ImageView selectionFlag = (ImageView) rootView.findViewById(id);
      if (selectionFlag == null) {
        break missingId;
      }

      id = R.id.userSubStartLine;
      View startLine = rootView.findViewById(id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.userSubTitle;
      AppBaseTextView title = (AppBaseTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userSubTitleGuide;
      Guideline titleGuide = (Guideline) rootView.findViewById(id);
      if (titleGuide == null) {
        break missingId;
      }

      id = R.id.userSubTopLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      return new ItemUserSubscriptionBlockBinding((ConstraintLayout) rootView, bottomLine, endLine,
          icon, iconGuide, itemContainer, selectionFlag, startLine, title, titleGuide, topLine);
    }
    // With ten lookups in sequence, the message names only the earliest missing id in this order,
    // for example userSubIcon before userSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
