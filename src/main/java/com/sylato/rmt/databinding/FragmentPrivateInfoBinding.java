/*
 * Binds the private info layout, a LinearLayout root holding agree and disagree controls and a
 * tips text view, to typed final fields. inflate builds the tree from
 * R.layout.fragment_private_info and hands it to bind. bind requires four children, including the
 * title, and throws a NullPointerException naming the first absent id. Fields are set only in the
 * private constructor, so they cannot change after bind returns.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class FragmentPrivateInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final TextView disagreeBtn;

  @NonNull
  public final AppBaseTextView tips;

  /**
   * Private, so an instance exists only after all four lookups in bind have succeeded.
   */
  private FragmentPrivateInfoBinding(@NonNull LinearLayout rootView, @NonNull Button agreeBtn,
      @NonNull TextView disagreeBtn, @NonNull AppBaseTextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.disagreeBtn = disagreeBtn;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root itself rather than the parent; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_private_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    // Lookups run in the order agree, disagree, tips, title, so if both tips and title were absent
    // only the tips id appears in the message.
    missingId: {
      id = R.id.privateInfoAgreeBtn;
      Button agreeBtn = rootView.findViewById(id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.privateInfoDisagreeBtn;
      TextView disagreeBtn = rootView.findViewById(id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.privateInfoTips;
      AppBaseTextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.privateInfoTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPrivateInfoBinding((LinearLayout) rootView, agreeBtn, disagreeBtn, tips,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
