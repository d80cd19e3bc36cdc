/*
 * Binds the fragment_unauthorized_main layout. Its ScrollView root holds two AppBaseEditText
 * inputs, a CheckBox, an ImageButton, several text views, three ImageViews, dividers, a Space and
 * a ConstraintLayout Group. inflate builds the view tree and passes it to bind, which looks up
 * twenty-one child ids in a fixed order, casts the root once along the way, and throws naming the
 * first id that comes back null. The private constructor runs only after every lookup succeeds, so
 * a returned binding has no null fields.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseEditText;
import com.sylato.rmt.ui.common.AppBaseTextView;

import sylato.support.immersive.ImmersiveConstraintLayout;

public final class FragmentUnauthorizedMainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox agreeCheckBtn;

  @NonNull
  public final AppBaseTextView agreeTextV;

  @NonNull
  public final FrameLayout authorizedCloseBtn;

  @NonNull
  public final View authorizedCodeEditDivider;

  @NonNull
  public final AppBaseEditText authorizedCodeEditV;

  @NonNull
  public final ImmersiveConstraintLayout authorizedContainer;

  @NonNull
  public final AppBaseTextView authorizedLoginBtn;

  @NonNull
  public final View authorizedPhoneEditDivider;

  @NonNull
  public final AppBaseEditText authorizedPhoneEditV;

  @NonNull
  public final ImageView authorizedQQIcon;

  @NonNull
  public final ImageView authorizedSinaIcon;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field
   * instead of looking up a child.
   */
  @NonNull
  public final ScrollView scrollBody;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Changing this one
   * field can therefore show or hide several views together.
   */
  @NonNull
  public final Group authorizedThreePartyLayer;

  @NonNull
  public final Space authorizedThreePartySpace;

  @NonNull
  public final ImageView authorizedWeChatIcon;

  @NonNull
  public final ImageButton deletePhoneNumBtn;

  @NonNull
  public final AppBaseTextView getCodeBtn;

  @NonNull
  public final AppBaseTextView unauthorizedImageTitle;

  /**
   * Private, so every instance comes from bind after all twenty-one lookups have succeeded. The
   * parameters follow the order in which bind checks them, with scrollBody placed where the root
   * is cast.
   */
  private FragmentUnauthorizedMainBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox agreeCheckBtn, @NonNull AppBaseTextView agreeTextV,
      @NonNull FrameLayout authorizedCloseBtn, @NonNull View authorizedCodeEditDivider,
      @NonNull AppBaseEditText authorizedCodeEditV,
      @NonNull ImmersiveConstraintLayout authorizedContainer, @NonNull View authorizedLeftDivider,
      @NonNull AppBaseTextView authorizedLoginBtn, @NonNull View authorizedPhoneEditDivider,
      @NonNull AppBaseEditText authorizedPhoneEditV, @NonNull ImageView authorizedQQIcon,
      @NonNull View authorizedRightDivider, @NonNull ImageView authorizedSinaIcon,
      @NonNull ScrollView scrollBody, @NonNull Group authorizedThreePartyLayer,
      @NonNull Space authorizedThreePartySpace,
      @NonNull AppBaseTextView authorizedThreePartyTitle, @NonNull TextView authorizedTipsTv,
      @NonNull ImageView authorizedWeChatIcon, @NonNull ImageButton deletePhoneNumBtn,
      @NonNull AppBaseTextView getCodeBtn, @NonNull AppBaseTextView unauthorizedImageTitle) {
    this.rootView = rootView;
    this.agreeCheckBtn = agreeCheckBtn;
    this.agreeTextV = agreeTextV;
    this.authorizedCloseBtn = authorizedCloseBtn;
    this.authorizedCodeEditDivider = authorizedCodeEditDivider;
    this.authorizedCodeEditV = authorizedCodeEditV;
    this.authorizedContainer = authorizedContainer;
    this.authorizedLoginBtn = authorizedLoginBtn;
    this.authorizedPhoneEditDivider = authorizedPhoneEditDivider;
    this.authorizedPhoneEditV = authorizedPhoneEditV;
    this.authorizedQQIcon = authorizedQQIcon;
    this.authorizedSinaIcon = authorizedSinaIcon;
    this.scrollBody = scrollBody;
    this.authorizedThreePartyLayer = authorizedThreePartyLayer;
    this.authorizedThreePartySpace = authorizedThreePartySpace;
    this.authorizedWeChatIcon = authorizedWeChatIcon;
    this.deletePhoneNumBtn = deletePhoneNumBtn;
    this.getCodeBtn = getCodeBtn;
    this.unauthorizedImageTitle = unauthorizedImageTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnauthorizedMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params, and attaching happens
    // separately. attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_unauthorized_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnauthorizedMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before calling findViewById. When a null result breaks out of this labeled
    // block, id still holds the id just tried. A successful run returns from inside the block and
    // never reaches the code after it.
    missingId: {
      id = R.id.agreeCheckBtn;
      // findViewById is generic. A view with this id but of another class fails with
      // ClassCastException at this assignment and never reaches the null check.
      CheckBox agreeCheckBtn = rootView.findViewById(id);
      if (agreeCheckBtn == null) {
        break missingId;
      }

      id = R.id.agreeTextV;
      AppBaseTextView agreeTextV = rootView.findViewById(id);
      if (agreeTextV == null) {
        break missingId;
      }

      id = R.id.authorizedCloseBtn;
      FrameLayout authorizedCloseBtn = rootView.findViewById(id);
      if (authorizedCloseBtn == null) {
        break missingId;
      }

      id = R.id.authorizedCodeEditDivider;
      View authorizedCodeEditDivider = rootView.findViewById(id);
      if (authorizedCodeEditDivider == null) {
        break missingId;
      }

      id = R.id.authorizedCodeEditV;
      AppBaseEditText authorizedCodeEditV = rootView.findViewById(id);
      if (authorizedCodeEditV == null) {
        break missingId;
      }

      id = R.id.authorizedContainer;
      ImmersiveConstraintLayout authorizedContainer = rootView.findViewById(id);
      if (authorizedContainer == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id passes, and only its absence fails.
      id = R.id.authorizedLeftDivider;
      View authorizedLeftDivider = rootView.findViewById(id);
      if (authorizedLeftDivider == null) {
        break missingId;
      }

      id = R.id.authorizedLoginBtn;
      AppBaseTextView authorizedLoginBtn = rootView.findViewById(id);
      if (authorizedLoginBtn == null) {
        break missingId;
      }

      id = R.id.authorizedPhoneEditDivider;
      View authorizedPhoneEditDivider = rootView.findViewById(id);
      if (authorizedPhoneEditDivider == null) {
        break missingId;
      }

      id = R.id.authorizedPhoneEditV;
      AppBaseEditText authorizedPhoneEditV = rootView.findViewById(id);
      if (authorizedPhoneEditV == null) {
        break missingId;
      }

      id = R.id.authorizedQQIcon;
      ImageView authorizedQQIcon = rootView.findViewById(id);
      if (authorizedQQIcon == null) {
        break missingId;
      }

      id = R.id.authorizedRightDivider;
      View authorizedRightDivider = rootView.findViewById(id);
      if (authorizedRightDivider == null) {
        break missingId;
      }

      id = R.id.authorizedSinaIcon;
      ImageView authorizedSinaIcon = rootView.findViewById(id);
      if (authorizedSinaIcon == null) {
        break missingId;
      }

      // There is no lookup here, because the root itself is the scroll body. The cast throws
      // ClassCastException if the root is not a ScrollView. That happens only after the thirteen
      // lookups above succeed, so a wrong root together with a missing earlier view reports the
      // missing id instead.
      ScrollView scrollBody = (ScrollView) rootView;

      id = R.id.authorizedThreePartyLayer;
      Group authorizedThreePartyLayer = rootView.findViewById(id);
      if (authorizedThreePartyLayer == null) {
        break missingId;
      }

      id = R.id.authorizedThreePartySpace;
      Space authorizedThreePartySpace = rootView.findViewById(id);
      if (authorizedThreePartySpace == null) {
        break missingId;
      }

      id = R.id.authorizedThreePartyTitle;
      AppBaseTextView authorizedThreePartyTitle = rootView.findViewById(id);
      if (authorizedThreePartyTitle == null) {
        break missingId;
      }

      // Typed as TextView, so a TextView or any subclass with this id passes.
      id = R.id.authorizedTipsTv;
      TextView authorizedTipsTv = rootView.findViewById(id);
      if (authorizedTipsTv == null) {
        break missingId;
      }

      id = R.id.authorizedWeChatIcon;
      ImageView authorizedWeChatIcon = rootView.findViewById(id);
      if (authorizedWeChatIcon == null) {
        break missingId;
      }

      id = R.id.deletePhoneNumBtn;
      ImageButton deletePhoneNumBtn = rootView.findViewById(id);
      if (deletePhoneNumBtn == null) {
        break missingId;
      }

      id = R.id.getCodeBtn;
      AppBaseTextView getCodeBtn = rootView.findViewById(id);
      if (getCodeBtn == null) {
        break missingId;
      }

      // This is the last check, reached only if the twenty earlier lookups found their views. If
      // both getCodeBtn and this view were absent, the break above would already have reported
      // getCodeBtn, so each failure names one id.
      id = R.id.unauthorizedImageTitle;
      AppBaseTextView unauthorizedImageTitle = rootView.findViewById(id);
      if (unauthorizedImageTitle == null) {
        break missingId;
      }

      // The ScrollView cast repeats the one made for scrollBody, so rootView and scrollBody end up
      // as the same object.
      return new FragmentUnauthorizedMainBinding((ScrollView) rootView, agreeCheckBtn, agreeTextV,
          authorizedCloseBtn, authorizedCodeEditDivider, authorizedCodeEditV, authorizedContainer,
          authorizedLeftDivider, authorizedLoginBtn, authorizedPhoneEditDivider, authorizedPhoneEditV,
          authorizedQQIcon, authorizedRightDivider, authorizedSinaIcon, scrollBody, authorizedThreePartyLayer,
          authorizedThreePartySpace, authorizedThreePartyTitle, authorizedTipsTv, authorizedWeChatIcon,
          deletePhoneNumBtn, getCodeBtn, unauthorizedImageTitle);
    }
    // getResourceName returns the package:type/entry form, for example
    // "com.sylato.rmt:id/getCodeBtn", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
