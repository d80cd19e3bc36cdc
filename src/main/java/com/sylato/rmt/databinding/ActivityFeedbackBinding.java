/*
 * Inflates activity_feedback and binds the back layout, tab layout and pager over a
 * ConstraintLayout root. bind requires six views, but only three of them are kept in fields. The
 * back button, background view and title must exist in the layout yet cannot be reached through
 * this binding.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes all six looked-up views but assigns only rootView, backLayout, tabLayout and viewPager.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull FrameLayout backLayout, @NonNull View background, @NonNull TabLayout tabLayout,
      @NonNull AppBaseTextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because the root is added with
   * parent.addView after a detached inflate.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names differ from the layout ids, which carry a feedback prefix; for example, viewPager
   * is found under feedbackViewPager2. Lookups run in declaration order, and the first missing one
   * ends the block.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      ImageView backBtn = rootView.findViewById(R.id.feedbackBackBtn);
      if (backBtn == null) {
        id = R.id.feedbackBackBtn;
        break missingId;
      }
      FrameLayout backLayout = rootView.findViewById(R.id.feedbackBackLayout);
      if (backLayout == null) {
        id = R.id.feedbackBackLayout;
        break missingId;
      }
      // Fetched as a plain View, so a view of any type with this id satisfies the check.
      View background = rootView.findViewById(R.id.feedbackBackground);
      if (background == null) {
        id = R.id.feedbackBackground;
        break missingId;
      }
      TabLayout tabLayout = rootView.findViewById(R.id.feedbackTabLayout);
      if (tabLayout == null) {
        id = R.id.feedbackTabLayout;
        break missingId;
      }
      AppBaseTextView title = rootView.findViewById(R.id.feedbackTitle);
      if (title == null) {
        id = R.id.feedbackTitle;
        break missingId;
      }
      ViewPager2 viewPager = rootView.findViewById(R.id.feedbackViewPager2);
      if (viewPager == null) {
        id = R.id.feedbackViewPager2;
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, backBtn, backLayout,
          background, tabLayout, title, viewPager);
    }
    // The exception message names the missing view by its resource name instead of its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
