/*
 * Binds the app update view to its negative button, positive button and progress bar, and stores
 * all three. bind takes an already inflated root of any View type with no cast. It looks the IDs
 * up in that order and throws for the first one missing.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ViewAppUpdateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button updateDialogNegativeBtn;

  @NonNull
  public final Button updateDialogPositiveBtn;

  @NonNull
  public final ProgressBar updateDialogProgress;

  /**
   * Each field is set from the parameter of the same name, and every resolved view gets a field,
   * unlike most bindings in this package.
   */
  private ViewAppUpdateBinding(@NonNull View rootView,
      @NonNull Button updateDialogNegativeBtn, @NonNull Button updateDialogPositiveBtn,
      @NonNull ProgressBar updateDialogProgress) {
    this.rootView = rootView;
    this.updateDialogNegativeBtn = updateDialogNegativeBtn;
    this.updateDialogPositiveBtn = updateDialogPositiveBtn;
    this.updateDialogProgress = updateDialogProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.updateDialogNegativeBtn;
      Button updateDialogNegativeBtn = rootView.findViewById(id);
      if (updateDialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.updateDialogPositiveBtn;
      Button updateDialogPositiveBtn = rootView.findViewById(id);
      if (updateDialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.updateDialogProgress;
      ProgressBar updateDialogProgress = rootView.findViewById(id);
      if (updateDialogProgress == null) {
        break missingId;
      }

      return new ViewAppUpdateBinding(rootView, updateDialogNegativeBtn, updateDialogPositiveBtn,
          updateDialogProgress);
    }
    // Reached only by a break, with id holding the failed lookup. For example, it is
    // R.id.updateDialogProgress when both buttons were found but the bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
