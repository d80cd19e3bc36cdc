/*
 * Binds the news detail pager layout, whose one required child is a ViewPager2, to a typed object
 * rooted at a ConstraintLayout. inflate builds the tree from R.layout.fragment_news_detail_pager
 * and passes it to bind. bind either returns the binding or throws a NullPointerException naming
 * the pager id.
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

import com.sylato.rmt.R;

public final class FragmentNewsDetailPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ViewPager2 pager;

  private FragmentNewsDetailPagerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ViewPager2 pager) {
    this.rootView_ = rootView_;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentNewsDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root that bind expects; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_detail_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailPagerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.newsDetailPager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when the pager was found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentNewsDetailPagerBinding((ConstraintLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
