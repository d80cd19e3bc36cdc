/*
 * Connects the fragment_mine_layout layout to a single typed list field, listContainer. inflate
 * builds the tree and passes its root to bind. bind checks that the mineListContainer child exists
 * and that the root is a ConstraintLayout before building the binding.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseRecycleView;

public final class FragmentMineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView listContainer;

  /**
   * mineLayout is the same object as rootView, because bind passes the cast root for both; only
   * rootView and listContainer are stored.
   */
  private FragmentMineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView listContainer, @NonNull ConstraintLayout mineLayout) {
    this.rootView = rootView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so the error path can only name mineListContainer.
      id = R.id.mineListContainer;
      BaseRecycleView listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      // The cast follows the lookup, so a missing list is reported before the root type is
      // checked; a non-ConstraintLayout root then throws ClassCastException.
      ConstraintLayout mineLayout = (ConstraintLayout) rootView;

      return new FragmentMineLayoutBinding((ConstraintLayout) rootView, listContainer, mineLayout);
    }
    // Only the break path reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
