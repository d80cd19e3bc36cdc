/*
 * Binds the secondary tab layout, a FragmentContainerView, a plain View and an AppTabLayout under
 * a LinearLayout root, to typed final fields. inflate builds the tree from
 * R.layout.fragment_secondary_tab and passes it to bind. bind looks up the children in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. Otherwise it returns
 * an instance whose fields all refer to views in that tree.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.AppTabLayout;

public final class FragmentSecondaryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView containerView;

  @NonNull
  public final View insertView;

  @NonNull
  public final AppTabLayout tabLayout;

  private FragmentSecondaryTabBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView containerView, @NonNull View insertView,
      @NonNull AppTabLayout tabLayout) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.insertView = insertView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondaryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root that bind casts; if attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_secondary_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondaryTabBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    // Order is container, insert view, tab layout, so a missing container is reported even if the
    // other two are also absent.
    missingId: {
      id = R.id.secondaryContainerView;
      FragmentContainerView containerView = rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.secondaryInsertView;
      // Found as a plain View, so a widget of any type carrying this id passes the check.
      View insertView = rootView.findViewById(id);
      if (insertView == null) {
        break missingId;
      }

      id = R.id.secondaryTabLayout;
      AppTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentSecondaryTabBinding((LinearLayout) rootView, containerView, insertView,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
