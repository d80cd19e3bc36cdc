/*
 * Wraps an inflated item_tab_edit_group layout and keeps direct references to its action button,
 * subtitle and title text views, so callers look each view up only once. inflate builds the view
 * tree and passes it to bind, which looks up the three views in that order and stops at the first
 * one that is missing.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemTabEditGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemTabEditGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionBtn,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added only when attachToParent is true, so with
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_tab_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabEditGroupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error below can name a missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // exception with id still set to the view that was not found.
    missingId: {
      id = R.id.tabEditGroupActionBtn;
      TextView actionBtn = (TextView) rootView.findViewById(id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.tabEditGroupSubTitleTv;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tabEditGroupTitleTv;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemTabEditGroupBinding((ConstraintLayout) rootView, actionBtn, subTitle, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
