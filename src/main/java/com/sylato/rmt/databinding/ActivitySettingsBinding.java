/*
 * Binds the activity_settings layout, a ConstraintLayout root that holds one RecyclerView with ID
 * settingsListContent. inflate creates the tree and delegates to bind, which checks that the list
 * exists before it builds the binding.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView settingsListContent;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settingsListContent) {
    this.rootView = rootView;
    this.settingsListContent = settingsListContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null. When it is false, the root is returned
    // unattached but still carries the parent's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // A null result from the lookup breaks out of this block, and the code after the block turns
    // id into a readable resource name for the exception.
    missingId: {
      id = R.id.settingsListContent;
      RecyclerView settingsListContent = rootView.findViewById(id);
      if (settingsListContent == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, settingsListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
