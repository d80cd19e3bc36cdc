/*
 * Connects the fragment_fav_or_history layout to typed fields for a list, a menu bar, a
 * swipe-refresh container and a search bar. inflate builds the view tree and passes its root to
 * bind. bind looks up five children by id and returns a binding only when every one is present.
 * Otherwise it throws an exception naming the first missing id.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseRecycleView;
import com.sylato.rmt.ui.view.CustomSwipeRefreshLayout;

import sylato.banner.NestedScrollableHost;

public final class FragmentFavOrHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView favHDataList;

  @NonNull
  public final FrameLayout favHMenuBar;

  @NonNull
  public final CustomSwipeRefreshLayout favHRefreshLL;

  @NonNull
  public final TextView favHSearchBar;

  /**
   * nestedScrollableFL is required by bind and passed in here, but no field keeps it, so callers
   * can reach only the four public views and the root.
   */
  private FragmentFavOrHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView favHDataList, @NonNull FrameLayout favHMenuBar,
      @NonNull CustomSwipeRefreshLayout favHRefreshLL, @NonNull TextView favHSearchBar,
      @NonNull NestedScrollableHost nestedScrollableFL) {
    this.rootView = rootView;
    this.favHDataList = favHDataList;
    this.favHMenuBar = favHMenuBar;
    this.favHRefreshLL = favHRefreshLL;
    this.favHSearchBar = favHSearchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavOrHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fav_or_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavOrHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Children are checked in the order favHDataList, favHMenuBar, favHRefreshLL, favHSearchBar,
    // nestedScrollableFL. For example, a layout missing only the search bar and the scrollable
    // host reports favHSearchBar.
    missingId: {
      id = R.id.favHDataList;
      BaseRecycleView favHDataList = rootView.findViewById(id);
      if (favHDataList == null) {
        break missingId;
      }

      id = R.id.favHMenuBar;
      FrameLayout favHMenuBar = rootView.findViewById(id);
      if (favHMenuBar == null) {
        break missingId;
      }

      id = R.id.favHRefreshLL;
      CustomSwipeRefreshLayout favHRefreshLL = rootView.findViewById(id);
      if (favHRefreshLL == null) {
        break missingId;
      }

      id = R.id.favHSearchBar;
      TextView favHSearchBar = rootView.findViewById(id);
      if (favHSearchBar == null) {
        break missingId;
      }

      // This view must be a NestedScrollableHost. findViewById's generic return is assigned to
      // that type, so a view of another class under this id fails with ClassCastException rather
      // than with the missing-view message.
      id = R.id.nestedScrollableFL;
      NestedScrollableHost nestedScrollableFL = rootView.findViewById(id);
      if (nestedScrollableFL == null) {
        break missingId;
      }

      // The root is cast last, after all five lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentFavOrHistoryBinding((ConstraintLayout) rootView, favHDataList, favHMenuBar,
          favHRefreshLL, favHSearchBar, nestedScrollableFL);
    }
    // Only the break paths reach this point, so id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
