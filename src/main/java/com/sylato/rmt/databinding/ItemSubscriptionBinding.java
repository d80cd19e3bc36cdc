/*
 * Binds the item_subscription layout, a ConstraintLayout with a subscribe control, its flag image,
 * an icon, a title and a description. bind looks up the five children by ID in a fixed order,
 * throwing with the first missing view's resource name, and then the constructor stores each child
 * in a public final field. Callers therefore get every child already found and typed once bind
 * returns.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.BaseTextView;
import com.sylato.rmt.ui.view.SylatoBoldTextView;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Layer helper found under subscribeBtn, not a Button widget.
   */
  @NonNull
  public final Layer subscribeBtn;

  @NonNull
  public final ImageView subscribeBtnFlag;

  /**
   * The description is a BaseTextView, and the title uses SylatoBoldTextView; the lookups below
   * rely on those exact classes.
   */
  @NonNull
  public final BaseTextView subscriptionDesc;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final SylatoBoldTextView subscriptionTitle;

  private ItemSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull Layer subscribeBtn,
      @NonNull ImageView subscribeBtnFlag, @NonNull BaseTextView subscriptionDesc,
      @NonNull ImageView subscriptionIcon, @NonNull SylatoBoldTextView subscriptionTitle) {
    this.rootView = rootView;
    this.subscribeBtn = subscribeBtn;
    this.subscribeBtnFlag = subscribeBtnFlag;
    this.subscriptionDesc = subscriptionDesc;
    this.subscriptionIcon = subscriptionIcon;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Every check assigns id before looking up its view, so a break leaves id naming the first
    // absent child. For example, if subscriptionIcon is missing, the first three lookups pass, id
    // becomes subscriptionIcon's ID, and subscriptionTitle is never looked up.
    missingId: {
      id = R.id.subscribeBtn;
      // findViewById returns the found view typed to the variable's class, so a view under this ID
      // of an unrelated class would fail with ClassCastException rather than the missing-view
      // error.
      Layer subscribeBtn = rootView.findViewById(id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.subscribeBtnFlag;
      ImageView subscribeBtnFlag = rootView.findViewById(id);
      if (subscribeBtnFlag == null) {
        break missingId;
      }

      id = R.id.subscriptionDesc;
      BaseTextView subscriptionDesc = rootView.findViewById(id);
      if (subscriptionDesc == null) {
        break missingId;
      }

      id = R.id.subscriptionIcon;
      ImageView subscriptionIcon = rootView.findViewById(id);
      if (subscriptionIcon == null) {
        break missingId;
      }

      // The title is checked last, so it is reported only when all four earlier views exist.
      id = R.id.subscriptionTitle;
      SylatoBoldTextView subscriptionTitle = rootView.findViewById(id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed.
      return new ItemSubscriptionBinding((ConstraintLayout) rootView, subscribeBtn,
          subscribeBtnFlag, subscriptionDesc, subscriptionIcon, subscriptionTitle);
    }
    // The resource name, for example package:id/subscriptionIcon, makes the message show which ID
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
