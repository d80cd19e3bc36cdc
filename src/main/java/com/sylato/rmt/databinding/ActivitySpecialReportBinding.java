/*
 * Binds the activity_special_report layout, whose root is an ImmersiveConstraintLayout. It holds a
 * toolbar with back and share buttons, a title image and bold title text, an AppTabLayout, a topic
 * bar with a background view and a BlurringView, and a RecyclerView with ID universalRecyclerView.
 * bind checks each child ID in a fixed order and throws naming the first one it cannot find.
 * containerLayout is not looked up at all; it is the root itself.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.AppTabLayout;
import com.sylato.rmt.ui.view.BlurringView;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

import sylato.support.immersive.ImmersiveConstraintLayout;

public final class ActivitySpecialReportBinding implements ViewBinding {
  @NonNull
  private final ImmersiveConstraintLayout rootView;

  @NonNull
  public final ImageView articleCommentShare;

  @NonNull
  public final View mainInsetTopView;

  @NonNull
  public final ImageView specialReportBackBtn;

  /**
   * This refers to the same object as rootView, so getRoot and containerLayout always return one
   * instance.
   */
  @NonNull
  public final ImmersiveConstraintLayout containerLayout;

  @NonNull
  public final ImageView specialReportTitleImg;

  @NonNull
  public final SylatoBoldTextView specialReportTitleText;

  @NonNull
  public final ConstraintLayout specialReportToolbar;

  @NonNull
  public final AppTabLayout specialReportTopTab;

  @NonNull
  public final View topicBarBg;

  @NonNull
  public final BlurringView topicBarBlurringView;

  @NonNull
  public final RecyclerView universalRecyclerView;

  private ActivitySpecialReportBinding(@NonNull ImmersiveConstraintLayout rootView,
      @NonNull ImageView articleCommentShare, @NonNull View mainInsetTopView,
      @NonNull ImageView specialReportBackBtn,
      @NonNull ImmersiveConstraintLayout containerLayout, @NonNull ImageView specialReportTitleImg,
      @NonNull SylatoBoldTextView specialReportTitleText,
      @NonNull ConstraintLayout specialReportToolbar, @NonNull AppTabLayout specialReportTopTab,
      @NonNull View topicBarBg, @NonNull BlurringView topicBarBlurringView,
      @NonNull RecyclerView universalRecyclerView) {
    this.rootView = rootView;
    this.articleCommentShare = articleCommentShare;
    this.mainInsetTopView = mainInsetTopView;
    this.specialReportBackBtn = specialReportBackBtn;
    this.containerLayout = containerLayout;
    this.specialReportTitleImg = specialReportTitleImg;
    this.specialReportTitleText = specialReportTitleText;
    this.specialReportToolbar = specialReportToolbar;
    this.specialReportTopTab = specialReportTopTab;
    this.topicBarBg = topicBarBg;
    this.topicBarBlurringView = topicBarBlurringView;
    this.universalRecyclerView = universalRecyclerView;
  }

  @Override
  @NonNull
  public ImmersiveConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is attached in the next step only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_special_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed. id is reassigned before each one, so a break leaves the
    // failing ID in id.
    missingId: {
      id = R.id.articleCommentShare;
      ImageView articleCommentShare = rootView.findViewById(id);
      if (articleCommentShare == null) {
        break missingId;
      }

      id = R.id.mainInsetTopView;
      View mainInsetTopView = rootView.findViewById(id);
      if (mainInsetTopView == null) {
        break missingId;
      }

      id = R.id.specialReportBackBtn;
      ImageView specialReportBackBtn = rootView.findViewById(id);
      if (specialReportBackBtn == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the checks. If the root is not an
      // ImmersiveConstraintLayout, a ClassCastException is thrown before the later IDs are
      // checked, and the missing-view message is never built.
      ImmersiveConstraintLayout containerLayout = (ImmersiveConstraintLayout) rootView;

      id = R.id.specialReportTitleImg;
      ImageView specialReportTitleImg = rootView.findViewById(id);
      if (specialReportTitleImg == null) {
        break missingId;
      }

      id = R.id.specialReportTitleText;
      // SylatoBoldTextView, AppTabLayout and BlurringView are app classes. The views with these
      // IDs in the layout must be of those classes, or the typed assignment throws a
      // ClassCastException.
      SylatoBoldTextView specialReportTitleText = rootView.findViewById(id);
      if (specialReportTitleText == null) {
        break missingId;
      }

      id = R.id.specialReportToolbar;
      // The toolbar is found by searching from the root, just like its children above. The back
      // button and share button do not have to be direct children of the root.
      ConstraintLayout specialReportToolbar = rootView.findViewById(id);
      if (specialReportToolbar == null) {
        break missingId;
      }

      id = R.id.specialReportTopTab;
      AppTabLayout specialReportTopTab = rootView.findViewById(id);
      if (specialReportTopTab == null) {
        break missingId;
      }

      id = R.id.topicBarBg;
      View topicBarBg = rootView.findViewById(id);
      if (topicBarBg == null) {
        break missingId;
      }

      id = R.id.topicBarBlurringView;
      BlurringView topicBarBlurringView = rootView.findViewById(id);
      if (topicBarBlurringView == null) {
        break missingId;
      }

      id = R.id.universalRecyclerView;
      RecyclerView universalRecyclerView = rootView.findViewById(id);
      if (universalRecyclerView == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument. It is the same object already held
      // in containerLayout, so the two fields refer to one view.
      return new ActivitySpecialReportBinding((ImmersiveConstraintLayout) rootView,
          articleCommentShare, mainInsetTopView, specialReportBackBtn, containerLayout,
          specialReportTitleImg, specialReportTitleText, specialReportToolbar, specialReportTopTab,
          topicBarBg, topicBarBlurringView, universalRecyclerView);
    }
    // Reached only through a break. For example, a layout with no topicBarBlurringView passes the
    // first eight checks and reports the resource name ending in id/topicBarBlurringView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
