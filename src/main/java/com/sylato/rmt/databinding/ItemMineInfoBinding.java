/*
 * Binds the profile info row: a ConstraintViewGroup, the avatar image and a bold nickname text,
 * each reached through a final public field. inflate creates the layout from its resource and
 * passes the root to bind. bind either returns a populated instance or throws an exception that
 * names the first missing id.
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
import com.sylato.rmt.ui.view.ConstraintViewGroup;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

public final class ItemMineInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintViewGroup layer;

  @NonNull
  public final ImageView mineUserAvatar;

  @NonNull
  public final SylatoBoldTextView mineUserNickName;

  private ItemMineInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintViewGroup layer, @NonNull ImageView mineUserAvatar,
      @NonNull SylatoBoldTextView mineUserNickName) {
    this.rootView = rootView;
    this.layer = layer;
    this.mineUserAvatar = mineUserAvatar;
    this.mineUserNickName = mineUserNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The field is named layer but is looked up by R.id.mineInfoLayer, so renaming the id in the
      // layout means changing this line, not the field.
      id = R.id.mineInfoLayer;
      ConstraintViewGroup layer = rootView.findViewById(id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.mineUserAvatar;
      ImageView mineUserAvatar = rootView.findViewById(id);
      if (mineUserAvatar == null) {
        break missingId;
      }

      id = R.id.mineUserNickName;
      // findViewById is generic, so if the view with this id is not a SylatoBoldTextView, the
      // assignment fails with ClassCastException rather than giving null.
      SylatoBoldTextView mineUserNickName = rootView.findViewById(id);
      if (mineUserNickName == null) {
        break missingId;
      }

      return new ItemMineInfoBinding((ConstraintLayout) rootView, layer, mineUserAvatar,
          mineUserNickName);
    }
    // getResourceName turns the numeric id kept from the failed step into its full resource name,
    // so the message shows which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
