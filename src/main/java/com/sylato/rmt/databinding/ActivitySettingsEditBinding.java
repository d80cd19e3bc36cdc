/*
 * Binds the activity_settings_edit layout, a ConstraintLayout root that holds a clear button, an
 * EditText, a tips label and a save label. Callers use inflate to build the tree, or bind for a
 * tree that already exists. Both return a binding only after all four views are found in the order
 * they are checked.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ActivitySettingsEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsEditClearBtn;

  @NonNull
  public final EditText settingsEditText;

  @NonNull
  public final TextView settingsEditTipsTv;

  @NonNull
  public final TextView settingsSaveText;

  private ActivitySettingsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsEditClearBtn, @NonNull EditText settingsEditText,
      @NonNull TextView settingsEditTipsTv, @NonNull TextView settingsSaveText) {
    this.rootView = rootView;
    this.settingsEditClearBtn = settingsEditClearBtn;
    this.settingsEditText = settingsEditText;
    this.settingsEditTipsTv = settingsEditTipsTv;
    this.settingsSaveText = settingsSaveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // without attaching. Attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsEditBinding bind(@NonNull View rootView) {
    int id;
    // Each check writes its ID into id before the lookup. A break therefore leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.settingsEditClearBtn;
      ImageView settingsEditClearBtn = rootView.findViewById(id);
      if (settingsEditClearBtn == null) {
        break missingId;
      }

      id = R.id.settingsEditText;
      // The EditText type comes from the assignment. A view with this ID that is not an EditText
      // fails with a ClassCastException.
      EditText settingsEditText = rootView.findViewById(id);
      if (settingsEditText == null) {
        break missingId;
      }

      id = R.id.settingsEditTipsTv;
      TextView settingsEditTipsTv = rootView.findViewById(id);
      if (settingsEditTipsTv == null) {
        break missingId;
      }

      id = R.id.settingsSaveText;
      TextView settingsSaveText = rootView.findViewById(id);
      if (settingsSaveText == null) {
        break missingId;
      }

      // All four lookups succeeded here, so every public field is set to a non-null view.
      return new ActivitySettingsEditBinding((ConstraintLayout) rootView, settingsEditClearBtn,
          settingsEditText, settingsEditTipsTv, settingsSaveText);
    }
    // For example, if settingsSaveText is missing, the previous three checks pass, id is
    // R.id.settingsSaveText, and the message ends with the resource name ending in
    // id/settingsSaveText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
