/*
 * Binds the fragment_viewpager layout, whose ConstraintLayout root holds an ImageView, a View, a
 * TabLayout and a ViewPager2. bind casts the root first, then looks up the four child ids in order
 * and throws naming the first missing one. inflate only creates the view tree and delegates to
 * bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.R;

public final class FragmentViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field rather
   * than looking up a child. Changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout rootCopy;

  @NonNull
  public final ImageView childTabArrowIv;

  @NonNull
  public final View childTabBgV;

  @NonNull
  public final TabLayout childTabLayout;

  @NonNull
  public final ViewPager2 childViewPager2;

  private FragmentViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootCopy, @NonNull ImageView childTabArrowIv,
      @NonNull View childTabBgV, @NonNull TabLayout childTabLayout,
      @NonNull ViewPager2 childViewPager2) {
    this.rootView = rootView;
    this.rootCopy = rootCopy;
    this.childTabArrowIv = childTabArrowIv;
    this.childTabBgV = childTabBgV;
    this.childTabLayout = childTabLayout;
    this.childViewPager2 = childViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. attachToParent
    // true then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewpagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, even if child ids are also missing. This step cannot break out
      // of the block.
      ConstraintLayout rootCopy = (ConstraintLayout) rootView;

      id = R.id.childTabArrowIv;
      ImageView childTabArrowIv = rootView.findViewById(id);
      if (childTabArrowIv == null) {
        break missingId;
      }

      id = R.id.childTabBgV;
      View childTabBgV = rootView.findViewById(id);
      if (childTabBgV == null) {
        break missingId;
      }

      id = R.id.childTabLayout;
      TabLayout childTabLayout = rootView.findViewById(id);
      if (childTabLayout == null) {
        break missingId;
      }

      id = R.id.childViewPager2;
      ViewPager2 childViewPager2 = rootView.findViewById(id);
      if (childViewPager2 == null) {
        break missingId;
      }

      // The second cast of rootView yields the same object already held in rootCopy.
      return new FragmentViewpagerBinding((ConstraintLayout) rootView, rootCopy, childTabArrowIv,
          childTabBgV, childTabLayout, childViewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
