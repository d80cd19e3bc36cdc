/*
 * Holds direct references to the avatar image and the three text views of the member list row, so
 * callers read them as fields instead of searching the view tree each time. inflate builds the
 * layout from its resource and hands the root to bind. bind finds each child by id and either
 * returns a filled instance or throws an exception that names the first id it could not find.
 * Instances do not change after construction.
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

public final class ItemMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView memberListAvatarIv;

  @NonNull
  public final TextView memberListDescTv;

  @NonNull
  public final TextView memberListNameTv;

  @NonNull
  public final TextView memberListSubBtn;

  private ItemMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView memberListAvatarIv, @NonNull TextView memberListDescTv,
      @NonNull TextView memberListNameTv, @NonNull TextView memberListSubBtn) {
    this.rootView = rootView;
    this.memberListAvatarIv = memberListAvatarIv;
    this.memberListDescTv = memberListDescTv;
    this.memberListNameTv = memberListNameTv;
    this.memberListSubBtn = memberListSubBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters for the
    // root, and attaching is done separately below. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    // The lookups run in a fixed order, so when several children are absent only the first is
    // reported. For example, if the avatar exists but the description text does not, id still
    // holds R.id.memberListDescTv when the block is left.
    missingId: {
      id = R.id.memberListAvatarIv;
      ImageView memberListAvatarIv = rootView.findViewById(id);
      if (memberListAvatarIv == null) {
        break missingId;
      }

      id = R.id.memberListDescTv;
      TextView memberListDescTv = rootView.findViewById(id);
      if (memberListDescTv == null) {
        break missingId;
      }

      id = R.id.memberListNameTv;
      TextView memberListNameTv = rootView.findViewById(id);
      if (memberListNameTv == null) {
        break missingId;
      }

      id = R.id.memberListSubBtn;
      TextView memberListSubBtn = rootView.findViewById(id);
      if (memberListSubBtn == null) {
        break missingId;
      }

      return new ItemMemberListBinding((ConstraintLayout) rootView, memberListAvatarIv,
          memberListDescTv, memberListNameTv, memberListSubBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
