/*
 * View binding for the zsa_menu_bar layout. inflate builds the tree and passes its root to bind,
 * which resolves the delete-all and select-all text views by ID and returns them with the
 * FrameLayout root, or throws naming the first ID it did not find.
 */
package sylato.support.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sylato.support.adapter.R;

public final class ZsaMenuBarBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deleteAllButton;

  @NonNull
  public final TextView selectAllButton;

  private ZsaMenuBarBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deleteAllButton, @NonNull TextView selectAllButton) {
    this.rootView = rootView;
    this.deleteAllButton = deleteAllButton;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZsaMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. parent must be non-null when attachToParent is true, since the root is
    // then added to it directly.
    View root = inflater.inflate(R.layout.zsa_menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZsaMenuBarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a failed lookup leaves the missing ID for the message
    // after the block. A root that is not a FrameLayout fails the cast instead.
    missingId: {
      id = R.id.zsaDeleteAllBtn;
      TextView deleteAllButton = rootView.findViewById(id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.zsaSelectAllBtn;
      TextView selectAllButton = rootView.findViewById(id);
      if (selectAllButton == null) {
        break missingId;
      }

      return new ZsaMenuBarBinding((FrameLayout) rootView, deleteAllButton, selectAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
