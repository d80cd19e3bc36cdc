/*
 * Connects the fragment_my_interactive layout to a ViewPager2 and a top TabLayout. inflate builds
 * the tree and passes its root to bind. bind looks up the pager and then the tab layout by id, and
 * it throws an exception naming the first one that is absent. Pairing the two views, for example
 * through a tab mediator, is left to the caller.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.R;

public final class FragmentMyInteractiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout topTab;

  private FragmentMyInteractiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pager, @NonNull TabLayout topTab) {
    this.rootView = rootView;
    this.pager = pager;
    this.topTab = topTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInteractiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The pager is checked first, so a layout missing both views reports myInteractivePager.
      id = R.id.myInteractivePager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.myInteractiveTopTab;
      TabLayout topTab = rootView.findViewById(id);
      if (topTab == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; a root that is not a ConstraintLayout still
      // throws ClassCastException at this cast.
      return new FragmentMyInteractiveBinding((ConstraintLayout) rootView, pager, topTab);
    }
    // Only the break paths reach this point, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
