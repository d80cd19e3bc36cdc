/*
 * Binds the fragment_subscription_user layout and exposes its ConstraintLayout root and a
 * BaseRecycleView container. inflate builds the view tree and passes it to bind. bind requires a
 * NestedScrollableHost and then the container, looked up by id in that order, and throws naming
 * the first one it cannot find.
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

import sylato.banner.NestedScrollableHost;

public final class FragmentSubscriptionUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView userSubscribeContainer;

  /**
   * Private, so an instance exists only after bind has found every required view.
   */
  private FragmentSubscriptionUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost nestedScrollableFL,
      @NonNull BaseRecycleView userSubscribeContainer) {
    this.rootView = rootView;
    this.userSubscribeContainer = userSubscribeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, because attaching is done separately below. So
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_subscription_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nestedScrollableFL;
      NestedScrollableHost nestedScrollableFL = rootView.findViewById(id);
      if (nestedScrollableFL == null) {
        break missingId;
      }

      id = R.id.userSubscribeContainer;
      BaseRecycleView userSubscribeContainer = rootView.findViewById(id);
      if (userSubscribeContainer == null) {
        break missingId;
      }

      // The root cast runs after both lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only once both children exist.
      return new FragmentSubscriptionUserBinding((ConstraintLayout) rootView, nestedScrollableFL,
          userSubscribeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
