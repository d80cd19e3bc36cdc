/*
 * Binds the item_personal_act_intro layout, giving fields for an avatar image, two text views, a
 * divider and the root itself. bind checks four child IDs in a fixed order and throws on the first
 * one absent. The container field and getRoot return the same ConstraintLayout, so either
 * reference can be used to reach the row's root.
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

public final class ItemPersonalActIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, because bind casts the root rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemPersonalActIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView desc, @NonNull View divider,
      @NonNull TextView name, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.desc = desc;
    this.divider = divider;
    this.name = name;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalActIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step; attaching happens below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_act_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalActIntroBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Lookups run avatar, desc, divider, name. If several are missing, only the first in that
    // order appears in the exception.
    missingId: {
      id = R.id.personalActIntroAvatarIv;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.personalActIntroDescTv;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.personalActIntroDividerV;
      // Typed as plain View, so any widget carrying this ID satisfies the lookup.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.personalActIntroNameTv;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // No lookup is needed for the root, so this step cannot fail. The cast still requires the
      // inflated root to be a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemPersonalActIntroBinding((ConstraintLayout) rootView, avatar, desc, divider,
          name, container);
    }
    // id holds the failed lookup. For example, a layout missing only personalActIntroNameTv
    // reaches this line with id set to that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
