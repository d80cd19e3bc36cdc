/*
 * Binds the layout_edit_subscription_menus layout to fields for the delete button, delete flag
 * icon, delete text and quit-edit button. inflate builds the tree and passes its root to bind.
 * bind looks up six ids in order and throws on the first that is absent. The quit flag and quit
 * text must be present but are not kept. Several field names differ from their ids.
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
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class LayoutEditSubscriptionMenusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View deleteSubView;

  @NonNull
  public final ImageView deleteSubFlag;

  @NonNull
  public final AppBaseTextView deleteSubText;

  @NonNull
  public final View quitEditView;

  /**
   * quitEditFlag and quitEditText are accepted so bind can require them, but only the root and the
   * first four views are stored.
   */
  private LayoutEditSubscriptionMenusBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deleteSubView, @NonNull ImageView deleteSubFlag,
      @NonNull AppBaseTextView deleteSubText, @NonNull View quitEditView,
      @NonNull ImageView quitEditFlag, @NonNull AppBaseTextView quitEditText) {
    this.rootView = rootView;
    this.deleteSubView = deleteSubView;
    this.deleteSubFlag = deleteSubFlag;
    this.deleteSubText = deleteSubText;
    this.quitEditView = quitEditView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditSubscriptionMenusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the ConstraintLayout root, not parent.
    // Attaching by hand then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_subscription_menus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditSubscriptionMenusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the ids. deleteSubBtn fills deleteSubView, deleteSubTxt fills
      // deleteSubText, and quitEditBtn fills quitEditView.
      id = R.id.deleteSubBtn;
      View deleteSubView = rootView.findViewById(id);
      if (deleteSubView == null) {
        break missingId;
      }

      id = R.id.deleteSubFlag;
      ImageView deleteSubFlag = rootView.findViewById(id);
      if (deleteSubFlag == null) {
        break missingId;
      }

      id = R.id.deleteSubTxt;
      AppBaseTextView deleteSubText = rootView.findViewById(id);
      if (deleteSubText == null) {
        break missingId;
      }

      id = R.id.quitEditBtn;
      View quitEditView = rootView.findViewById(id);
      if (quitEditView == null) {
        break missingId;
      }

      // The quit flag and quit text are looked up only so that their absence fails the bind. They
      // do not reach any field.
      id = R.id.quitEditFlag;
      ImageView quitEditFlag = rootView.findViewById(id);
      if (quitEditFlag == null) {
        break missingId;
      }

      id = R.id.quitEditTxt;
      AppBaseTextView quitEditText = rootView.findViewById(id);
      if (quitEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutEditSubscriptionMenusBinding((ConstraintLayout) rootView, deleteSubView,
          deleteSubFlag, deleteSubText, quitEditView, quitEditFlag, quitEditText);
    }
    // id still holds the first lookup that failed. For example, a missing quit text gives a
    // message naming quitEditTxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
