/*
 * View binding for the za_item_multi_select layout. inflate creates the view tree and hands it to
 * bind, which looks up the check box and content frame by ID and wraps them with the root, so
 * callers get typed, non-null references.
 */
package sylato.support.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sylato.support.adapter.R;
import sylato.support.adapter.widget.CircleCheckBox;

public final class ZaItemMultiSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleCheckBox checkBox;

  @NonNull
  public final FrameLayout contentFrame;

  private ZaItemMultiSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleCheckBox checkBox, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZaItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout params still come from parent. When attachToParent is
    // true, parent must be non-null, because the root is added to it directly.
    View root = inflater.inflate(R.layout.za_item_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZaItemMultiSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing, so breaking out of this block leaves the
    // missing view's ID for the exception message. The root must be a ConstraintLayout, or the
    // cast throws.
    missingId: {
      id = R.id.zaItemCheckBox;
      CircleCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.zaItemContentFl;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      return new ZaItemMultiSelectBinding((ConstraintLayout) rootView, checkBox, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
