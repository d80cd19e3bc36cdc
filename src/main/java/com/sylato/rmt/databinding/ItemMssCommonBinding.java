/*
 * Binds a common mss list entry: an icon, a title text and a second ImageView carrying the sub
 * button id, all held as final fields. inflate builds the layout and passes its root to bind. bind
 * finds the three children by id and throws an exception that names the first absent one.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemMssCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mssItemIcon;

  @NonNull
  public final ImageView mssItemSubBtn;

  @NonNull
  public final TextView mssItemTitle;

  private ItemMssCommonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mssItemIcon,
      @NonNull ImageView mssItemSubBtn, @NonNull TextView mssItemTitle) {
    this.rootView = rootView;
    this.mssItemIcon = mssItemIcon;
    this.mssItemSubBtn = mssItemSubBtn;
    this.mssItemTitle = mssItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMssCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the root gets layout parameters from parent but is attached
    // only if attachToParent is set. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_mss_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMssCommonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.mssItemIcon;
      ImageView mssItemIcon = rootView.findViewById(id);
      if (mssItemIcon == null) {
        break missingId;
      }

      id = R.id.mssItemSubBtn;
      // mssItemSubBtn is an ImageView here, unlike the TextView memberListSubBtn in the member
      // list binding, so callers set images on it, not text.
      ImageView mssItemSubBtn = rootView.findViewById(id);
      if (mssItemSubBtn == null) {
        break missingId;
      }

      id = R.id.mssItemTitle;
      TextView mssItemTitle = rootView.findViewById(id);
      if (mssItemTitle == null) {
        break missingId;
      }

      return new ItemMssCommonBinding((ConstraintLayout) rootView, mssItemIcon, mssItemSubBtn,
          mssItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
