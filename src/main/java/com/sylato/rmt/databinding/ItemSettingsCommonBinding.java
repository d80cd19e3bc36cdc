/*
 * Binds the item_settings_common row layout, a ConstraintLayout holding an icon, a circle icon,
 * title and description texts, a switch, a news flag, a right arrow, a dot and two guidelines.
 * bind looks each child up by ID in a fixed order and throws as soon as one is missing, naming its
 * resource. The views are passed into the private constructor and exposed as public final fields,
 * so callers reach the row's widgets directly after inflate or bind.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.ui.view.DotView;

public final class ItemSettingsCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The image found under settingNewsFlag.
   */
  @NonNull
  public final ImageView newsFlag;

  /**
   * The switch found under settingSwitchBtn.
   */
  @NonNull
  public final SwitchMaterial switchBtn;

  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final AppBaseTextView describeText;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final ImageView rightArrow;

  /**
   * The DotView found under settingsItemRightDot.
   */
  @NonNull
  public final DotView rightDot;

  @NonNull
  public final AppBaseTextView titleText;

  /**
   * The constructor receives both guidelines as well as the widgets.
   */
  private ItemSettingsCommonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView newsFlag,
      @NonNull SwitchMaterial switchBtn, @NonNull Guideline endGl, @NonNull ImageView circleIcon,
      @NonNull AppBaseTextView describeText, @NonNull ImageView itemIcon,
      @NonNull ImageView rightArrow, @NonNull DotView rightDot, @NonNull AppBaseTextView titleText,
      @NonNull Guideline startGl) {
    this.rootView = rootView;
    this.newsFlag = newsFlag;
    this.switchBtn = switchBtn;
    this.circleIcon = circleIcon;
    this.describeText = describeText;
    this.itemIcon = itemIcon;
    this.rightArrow = rightArrow;
    this.rightDot = rightDot;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params match it, while attaching stays under the caller's
    // control through attachToParent.
    View root = inflater.inflate(R.layout.item_settings_common, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsCommonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Every lookup sets id before calling findViewById, so a break leaves id holding the first
    // missing view's ID. For example, if settingsItemRightArrow is absent, the six earlier checks
    // pass, id becomes that arrow's ID, and the two dot and title lookups and the start guideline
    // lookup are never run.
    missingId: {
      id = R.id.settingNewsFlag;
      ImageView newsFlag = rootView.findViewById(id);
      if (newsFlag == null) {
        break missingId;
      }

      id = R.id.settingSwitchBtn;
      SwitchMaterial switchBtn = rootView.findViewById(id);
      if (switchBtn == null) {
        break missingId;
      }

      // The guidelines are checked like the widgets, so a layout lacking either one makes bind
      // throw.
      id = R.id.settingsEndGl;
      Guideline endGl = rootView.findViewById(id);
      if (endGl == null) {
        break missingId;
      }

      id = R.id.settingsItemCircleIcon;
      ImageView circleIcon = rootView.findViewById(id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.settingsItemDescribeTv;
      AppBaseTextView describeText = rootView.findViewById(id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.settingsItemIconIv;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.settingsItemRightArrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.settingsItemRightDot;
      DotView rightDot = rootView.findViewById(id);
      if (rightDot == null) {
        break missingId;
      }

      id = R.id.settingsItemTitleTv;
      AppBaseTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The start guideline is looked up last, so it is reported only when every other view is
      // present.
      id = R.id.settingsStartGl;
      Guideline startGl = rootView.findViewById(id);
      if (startGl == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemSettingsCommonBinding((ConstraintLayout) rootView, newsFlag, switchBtn, endGl,
          circleIcon, describeText, itemIcon, rightArrow, rightDot, titleText, startGl);
    }
    // The message comes from the resource name, for example package:id/settingsItemRightArrow,
    // rather than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
