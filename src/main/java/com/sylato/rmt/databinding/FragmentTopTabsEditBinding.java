/*
 * Binds the fragment_top_tabs_edit layout, whose ConstraintLayout root must contain a
 * BaseRecycleView with id listContentContainer. inflate creates the view tree and hands it to
 * bind, the one place that checks the id and builds the instance.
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

public final class FragmentTopTabsEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView listContentContainer;

  private FragmentTopTabsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView listContentContainer) {
    this.rootView = rootView;
    this.listContentContainer = listContentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopTabsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets parent supply layout params. attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_top_tabs_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopTabsEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listContentContainer;
      BaseRecycleView listContentContainer = rootView.findViewById(id);
      if (listContentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after the lookup has succeeded.
      return new FragmentTopTabsEditBinding((ConstraintLayout) rootView, listContentContainer);
    }
    // Reached only when the lookup returned null. id still holds listContentContainer, the only id
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
