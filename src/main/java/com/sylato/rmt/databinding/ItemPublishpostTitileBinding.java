/*
 * Binds the item_publishpost_titile layout on a ConstraintLayout root and exposes only that root
 * through getRoot. bind still requires both a Space with publishpostSpace and an AppBaseEditText
 * with publishpostTileContent. If either is absent, bind throws naming the missing one, so a
 * successful bind guarantees both exist in the tree.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseEditText;

public final class ItemPublishpostTitileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only state kept is the root; the other arguments come from bind's lookups.
   */
  private ItemPublishpostTitileBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull AppBaseEditText tileContent, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishpostTitileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below if requested, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_publishpost_titile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishpostTitileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The Space is checked first, so a layout missing both views reports publishpostSpace.
    missingId: {
      id = R.id.publishpostSpace;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.publishpostTileContent;
      // A view with this ID that is not an AppBaseEditText fails with ClassCastException at this
      // assignment.
      AppBaseEditText tileContent = rootView.findViewById(id);
      if (tileContent == null) {
        break missingId;
      }

      // A cast rather than a lookup, so this needs a ConstraintLayout root but cannot trigger the
      // missing-view path.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemPublishpostTitileBinding((ConstraintLayout) rootView, space, tileContent,
          root);
    }
    // id names the failed lookup. For example, with the Space present and the edit text absent,
    // the message names publishpostTileContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
