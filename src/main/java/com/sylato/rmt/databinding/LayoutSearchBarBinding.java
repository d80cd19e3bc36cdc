/*
 * Gives typed access to a search bar's cancel button, clear icon, clear-text view and input field.
 * bind looks up five children by ID under the given root, a Space among them, and throws naming
 * the first ID that is not found. A binding is built only when every lookup succeeds.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView clearFlagIcon;

  @NonNull
  public final View clearTextButton;

  @NonNull
  public final EditText editText;

  private LayoutSearchBarBinding(@NonNull View rootView, @NonNull TextView cancelButton,
      @NonNull ImageView clearFlagIcon, @NonNull View clearTextButton,
      @NonNull EditText editText, @NonNull Space titleSpace) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearFlagIcon = clearFlagIcon;
    this.clearTextButton = clearTextButton;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can report which ID failed.
    int id;
    missingId: {
      id = R.id.searchCancelBtn;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.searchClearFlagIv;
      ImageView clearFlagIcon = rootView.findViewById(id);
      if (clearFlagIcon == null) {
        break missingId;
      }

      id = R.id.searchClearTextBtn;
      View clearTextButton = rootView.findViewById(id);
      if (clearTextButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // The Space must be present as well; without it bind fails just as it would for a missing
      // button.
      id = R.id.searchTitleSpace;
      Space titleSpace = rootView.findViewById(id);
      if (titleSpace == null) {
        break missingId;
      }

      return new LayoutSearchBarBinding(rootView, cancelButton, clearFlagIcon, clearTextButton,
          editText, titleSpace);
    }
    // getResourceName converts the failing ID to its full resource name, so the message identifies
    // the view by name rather than by number.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
