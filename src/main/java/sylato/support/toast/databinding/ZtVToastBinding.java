/*
 * A view binding for a layout whose root view is itself the message TextView. Because of that,
 * getRoot() and messageView are the same object. inflate always creates the view detached and adds
 * it to the parent only on request, then hands the root to bind.
 */
package sylato.support.toast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sylato.support.toast.R;

public final class ZtVToastBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView messageView;

  private ZtVToastBinding(@NonNull TextView rootView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZtVToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching so that the returned root is the TextView itself
    // rather than the parent. If attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.zt_v_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZtVToastBinding bind(@NonNull View rootView) {
    // The explicit check enforces the @NonNull contract at runtime for callers that ignore the
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is cast directly, so bind throws ClassCastException for any view that is not a
    // TextView.
    TextView messageView = (TextView) rootView;

    return new ZtVToastBinding((TextView) rootView, messageView);
  }
}
