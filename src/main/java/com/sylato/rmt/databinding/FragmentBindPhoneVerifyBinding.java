package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseEditText;
import com.sylato.rmt.ui.common.AppBaseTextView;

import sylato.support.immersive.ImmersiveConstraintLayout;

/**
 * Binds R.layout.fragment_bind_phone_verify, whose root must be a ScrollView. Only five of the
 * nine required views get fields.
 */
public final class FragmentBindPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * 手机号登录
   */
  @NonNull
  public final AppBaseTextView authorizedLoginBtn;

  /**
   * 手机号输入框底部分隔线
   */
  @NonNull
  public final View authorizedPhoneEditDivider;

  /**
   * 手机号输入框
   */
  @NonNull
  public final AppBaseEditText authorizedPhoneEditV;

  /**
   * 内容说明
   */
  @NonNull
  public final TextView authorizedTipsTv;

  /**
   * 删除手机号
   */
  @NonNull
  public final ImageButton deletePhoneNumBtn;

  /**
   * authorizedCloseBtn, authorizedContainer, authorizedScroll and unauthorizedImageTitle are
   * checked by bind, but none of them is stored.
   */
  private FragmentBindPhoneVerifyBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout authorizedCloseBtn,
      @NonNull ImmersiveConstraintLayout authorizedContainer,
      @NonNull AppBaseTextView authorizedLoginBtn,
      @NonNull View authorizedPhoneEditDivider,
      @NonNull AppBaseEditText authorizedPhoneEditV, @NonNull ScrollView authorizedScroll,
      @NonNull TextView authorizedTipsTv, @NonNull ImageButton deletePhoneNumBtn,
      @NonNull AppBaseTextView unauthorizedImageTitle) {
    this.rootView = rootView;
    this.authorizedLoginBtn = authorizedLoginBtn;
    this.authorizedPhoneEditDivider = authorizedPhoneEditDivider;
    this.authorizedPhoneEditV = authorizedPhoneEditV;
    this.authorizedTipsTv = authorizedTipsTv;
    this.deletePhoneNumBtn = deletePhoneNumBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_bind_phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindPhoneVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authorizedCloseBtn;
      FrameLayout authorizedCloseBtn = rootView.findViewById(id);
      if (authorizedCloseBtn == null) {
        break missingId;
      }

      id = R.id.authorizedContainer;
      ImmersiveConstraintLayout authorizedContainer = rootView.findViewById(id);
      if (authorizedContainer == null) {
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

      // authorizedScroll is the root view itself. It is cast instead of searched for, so it can
      // never trigger the missing-view error.
      ScrollView authorizedScroll = (ScrollView) rootView;

      id = R.id.authorizedTipsTv;
      TextView authorizedTipsTv = rootView.findViewById(id);
      if (authorizedTipsTv == null) {
        break missingId;
      }

      id = R.id.deletePhoneNumBtn;
      ImageButton deletePhoneNumBtn = rootView.findViewById(id);
      if (deletePhoneNumBtn == null) {
        break missingId;
      }

      // unauthorizedImageTitle is required even though no field keeps it. Removing it from the
      // layout makes bind throw.
      id = R.id.unauthorizedImageTitle;
      AppBaseTextView unauthorizedImageTitle = rootView.findViewById(id);
      if (unauthorizedImageTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. It is the same object as
      // authorizedScroll.
      return new FragmentBindPhoneVerifyBinding((ScrollView) rootView, authorizedCloseBtn,
          authorizedContainer, authorizedLoginBtn, authorizedPhoneEditDivider,
          authorizedPhoneEditV, authorizedScroll, authorizedTipsTv, deletePhoneNumBtn,
          unauthorizedImageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
