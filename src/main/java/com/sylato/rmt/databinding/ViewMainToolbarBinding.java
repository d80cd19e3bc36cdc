/*
 * Binds the main toolbar view to typed fields: its background, inset view, title, action icon and
 * search bar. bind looks up nine IDs under an inflated root in a fixed order and throws at the
 * first missing one, naming it. Eight of the found views are kept in fields, and two of them have
 * names that differ from their layout IDs.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.ConstraintViewGroup;

public final class ViewMainToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found under R.id.childToolbarBgView, not under an ID named background, so a search for this
   * view in the layout must use that ID.
   */
  @NonNull
  public final View background;

  /**
   * Found under R.id.mainInsetTopView, the same ID that ViewBaseToolbarBinding requires.
   */
  @NonNull
  public final View insetTopView;

  @NonNull
  public final ImageView mainTabActionIcon;

  @NonNull
  public final ConstraintViewGroup mainTabSearchBarGroup;

  @NonNull
  public final ImageView mainTabSearchBarIconIv;

  @NonNull
  public final TextView mainTabSearchBarTxtTv;

  @NonNull
  public final ImageView mainTabTitleIcon;

  @NonNull
  public final TextView mainTabTitleTv;

  /**
   * mainToolbar is checked by bind and passed in last, but no field receives it.
   */
  private ViewMainToolbarBinding(@NonNull View rootView, @NonNull View background,
      @NonNull View insetTopView, @NonNull ImageView mainTabActionIcon,
      @NonNull ConstraintViewGroup mainTabSearchBarGroup,
      @NonNull ImageView mainTabSearchBarIconIv, @NonNull TextView mainTabSearchBarTxtTv,
      @NonNull ImageView mainTabTitleIcon, @NonNull TextView mainTabTitleTv,
      @NonNull View mainToolbar) {
    this.rootView = rootView;
    this.background = background;
    this.insetTopView = insetTopView;
    this.mainTabActionIcon = mainTabActionIcon;
    this.mainTabSearchBarGroup = mainTabSearchBarGroup;
    this.mainTabSearchBarIconIv = mainTabSearchBarIconIv;
    this.mainTabSearchBarTxtTv = mainTabSearchBarTxtTv;
    this.mainTabTitleIcon = mainTabTitleIcon;
    this.mainTabTitleTv = mainTabTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.childToolbarBgView;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.mainInsetTopView;
      View insetTopView = rootView.findViewById(id);
      if (insetTopView == null) {
        break missingId;
      }

      id = R.id.mainTabActionIcon;
      ImageView mainTabActionIcon = rootView.findViewById(id);
      if (mainTabActionIcon == null) {
        break missingId;
      }

      // The generic result of findViewById is cast to ConstraintViewGroup on assignment, so a view
      // of another type under this ID fails with ClassCastException.
      id = R.id.mainTabSearchBarGroup;
      ConstraintViewGroup mainTabSearchBarGroup = rootView.findViewById(id);
      if (mainTabSearchBarGroup == null) {
        break missingId;
      }

      id = R.id.mainTabSearchBarIconIv;
      ImageView mainTabSearchBarIconIv = rootView.findViewById(id);
      if (mainTabSearchBarIconIv == null) {
        break missingId;
      }

      id = R.id.mainTabSearchBarTxtTv;
      TextView mainTabSearchBarTxtTv = rootView.findViewById(id);
      if (mainTabSearchBarTxtTv == null) {
        break missingId;
      }

      id = R.id.mainTabTitleIcon;
      ImageView mainTabTitleIcon = rootView.findViewById(id);
      if (mainTabTitleIcon == null) {
        break missingId;
      }

      id = R.id.mainTabTitleTv;
      TextView mainTabTitleTv = rootView.findViewById(id);
      if (mainTabTitleTv == null) {
        break missingId;
      }

      // mainToolbar is the last check, so a missing mainToolbar is reported only when all eight
      // earlier IDs were found.
      id = R.id.mainToolbar;
      View mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new ViewMainToolbarBinding(rootView, background, insetTopView, mainTabActionIcon,
          mainTabSearchBarGroup, mainTabSearchBarIconIv, mainTabSearchBarTxtTv, mainTabTitleIcon,
          mainTabTitleTv, mainToolbar);
    }
    // The full resource name includes the package and the id type. For example, a missing
    // mainTabSearchBarTxtTv appears in the message with both, which points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
