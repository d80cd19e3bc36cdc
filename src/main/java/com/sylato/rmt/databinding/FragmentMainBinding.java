/*
 * Connects the fragment_main layout to a typed field for the bottom TabLayout. bind also requires
 * a child fragment container and a ConstraintLayout root. inflate creates the view tree and then
 * calls bind, which builds the binding or throws an exception naming the missing id.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout bottomTabLayout;

  /**
   * The constructor receives the root twice, as rootView and as constraintLayout, plus the
   * fragment container, but it stores only rootView and bottomTabLayout.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TabLayout bottomTabLayout,
      @NonNull FrameLayout childFragmentContainer) {
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before the missing-view checks run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.mainBottomTabLayout;
      TabLayout bottomTabLayout = rootView.findViewById(id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      // The container is looked up under mainChildFragmentContainer and must exist for bind to
      // succeed, even though no field exposes it.
      id = R.id.mainChildFragmentContainer;
      FrameLayout childFragmentContainer = rootView.findViewById(id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, constraintLayout, bottomTabLayout,
          childFragmentContainer);
    }
    // This point is reached only when a lookup returned null; id holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
