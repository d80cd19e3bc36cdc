/*
 * Binds the layout_common_select_dialog layout, a FrameLayout that holds a cancel button, a
 * RecyclerView list and a title. inflate builds the tree and hands the root to bind. bind looks up
 * the three ids in order and throws on the first one that is absent. Callers then reach the list
 * and both text views through public final fields.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class LayoutCommonSelectDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBaseTextView selectDialogCancelBtn;

  @NonNull
  public final RecyclerView selectDialogList;

  @NonNull
  public final AppBaseTextView selectDialogTitle;

  private LayoutCommonSelectDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppBaseTextView selectDialogCancelBtn, @NonNull RecyclerView selectDialogList,
      @NonNull AppBaseTextView selectDialogTitle) {
    this.rootView = rootView;
    this.selectDialogCancelBtn = selectDialogCancelBtn;
    this.selectDialogList = selectDialogList;
    this.selectDialogTitle = selectDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout root itself, which bind needs. The
    // manual addView afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_common_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is cancel button, then list, then title. The first null breaks out with id left on
    // that lookup, so the error names the first view that is absent.
    missingId: {
      id = R.id.selectDialogCancelBtn;
      AppBaseTextView selectDialogCancelBtn = rootView.findViewById(id);
      if (selectDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.selectDialogList;
      RecyclerView selectDialogList = rootView.findViewById(id);
      if (selectDialogList == null) {
        break missingId;
      }

      id = R.id.selectDialogTitle;
      AppBaseTextView selectDialogTitle = rootView.findViewById(id);
      if (selectDialogTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new LayoutCommonSelectDialogBinding((FrameLayout) rootView, selectDialogCancelBtn,
          selectDialogList, selectDialogTitle);
    }
    // The failing id is mapped to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
