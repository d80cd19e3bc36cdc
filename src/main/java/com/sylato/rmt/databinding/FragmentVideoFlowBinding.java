/*
 * Binds the fragment_video_flow layout: a ConstraintLayout root holding an ImageView, a plain
 * View, a ViewPager2 and a SmoothRefreshLayout, all required. inflate creates the view tree and
 * passes it to bind. bind looks up the four ids in order and throws naming the first missing one;
 * otherwise it passes all four views and the cast root to the private constructor.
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

import com.sylato.rmt.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentVideoFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView controllerBackBtn;

  /**
   * Typed as plain View, so whatever widget carries this id passes the lookup.
   */
  @NonNull
  public final View mainInsetTopView;

  @NonNull
  public final ViewPager2 videoPagerContainer;

  @NonNull
  public final SmoothRefreshLayout videoPagerRefreshLL;

  private FragmentVideoFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView controllerBackBtn, @NonNull View mainInsetTopView,
      @NonNull ViewPager2 videoPagerContainer, @NonNull SmoothRefreshLayout videoPagerRefreshLL) {
    this.rootView = rootView;
    this.controllerBackBtn = controllerBackBtn;
    this.mainInsetTopView = mainInsetTopView;
    this.videoPagerContainer = videoPagerContainer;
    this.videoPagerRefreshLL = videoPagerRefreshLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. With attachToParent true and a null parent, the
    // addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run controllerBackBtn, mainInsetTopView, videoPagerContainer, then
    // videoPagerRefreshLL. If only the last is absent, the first three succeed, id ends on
    // videoPagerRefreshLL, and the break skips the return.
    missingId: {
      id = R.id.controllerBackBtn;
      ImageView controllerBackBtn = rootView.findViewById(id);
      if (controllerBackBtn == null) {
        break missingId;
      }

      id = R.id.mainInsetTopView;
      View mainInsetTopView = rootView.findViewById(id);
      if (mainInsetTopView == null) {
        break missingId;
      }

      id = R.id.videoPagerContainer;
      ViewPager2 videoPagerContainer = rootView.findViewById(id);
      if (videoPagerContainer == null) {
        break missingId;
      }

      id = R.id.videoPagerRefreshLL;
      SmoothRefreshLayout videoPagerRefreshLL = rootView.findViewById(id);
      if (videoPagerRefreshLL == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups. A layout with the wrong root type and
      // a missing child therefore reports the child rather than a cast failure.
      return new FragmentVideoFlowBinding((ConstraintLayout) rootView, controllerBackBtn,
          mainInsetTopView, videoPagerContainer, videoPagerRefreshLL);
    }
    // For example, a missing pager is reported as "com.sylato.rmt:id/videoPagerContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
