/*
 * Binds a group-title row whose root is a LinearLayout containing one SylatoBoldTextView. inflate
 * builds R.layout.item_group_title_layout and passes the tree to bind, which resolves the title
 * view and throws if it is missing. getRoot returns the LinearLayout root.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

public final class ItemGroupTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.specialReportGroupTitle.
   */
  @NonNull
  public final com.sylato.rmt.ui.view.SylatoBoldTextView groupTitle;

  private ItemGroupTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SylatoBoldTextView groupTitle) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_group_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupTitleLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.specialReportGroupTitle;
      SylatoBoldTextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemGroupTitleLayoutBinding((LinearLayout) rootView, groupTitle);
    }
    // Only one id is checked, so the message always names specialReportGroupTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
