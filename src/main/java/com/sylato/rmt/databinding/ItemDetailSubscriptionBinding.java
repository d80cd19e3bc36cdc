/*
 * Gives typed access to the eight child views of the subscription-card layout. inflate builds the
 * tree from R.layout.item_detail_subscription and hands it to bind. bind looks up each child by id
 * and throws if any is absent; otherwise it builds the binding, and getRoot then returns the root
 * bind received.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemDetailSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the newsDetail prefix of their ids, so this one is found under
   * R.id.newsDetailAddSubFlag.
   */
  @NonNull
  public final ImageView addSubFlag;

  /**
   * Typed as plain View, so a widget of any class with id newsDetailAddSubLayout passes the
   * lookup.
   */
  @NonNull
  public final View addSubLayout;

  @NonNull
  public final TextView addSubText;

  @NonNull
  public final Layer subBackground;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final ImageView subIcon;

  @NonNull
  public final TextView subName;

  @NonNull
  public final TextView subTitle;

  private ItemDetailSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addSubFlag, @NonNull View addSubLayout, @NonNull TextView addSubText,
      @NonNull Layer subBackground, @NonNull TextView subDesc, @NonNull ImageView subIcon,
      @NonNull TextView subName, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.addSubFlag = addSubFlag;
    this.addSubLayout = addSubLayout;
    this.addSubText = addSubText;
    this.subBackground = subBackground;
    this.subDesc = subDesc;
    this.subIcon = subIcon;
    this.subName = subName;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root rather than parent,
    // while parent still supplies layout params; attaching by hand afterwards keeps bind's input
    // the layout root.
    View root = inflater.inflate(R.layout.item_detail_subscription, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailSubscriptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and the first absent view ends the block, so id holds only that
    // one. For example, if the flag is found but newsDetailAddSubLayout is not, the message names
    // newsDetailAddSubLayout.
    missingId: {
      id = R.id.newsDetailAddSubFlag;
      ImageView addSubFlag = rootView.findViewById(id);
      if (addSubFlag == null) {
        break missingId;
      }

      id = R.id.newsDetailAddSubLayout;
      View addSubLayout = rootView.findViewById(id);
      if (addSubLayout == null) {
        break missingId;
      }

      id = R.id.newsDetailAddSubTxt;
      TextView addSubText = rootView.findViewById(id);
      if (addSubText == null) {
        break missingId;
      }

      id = R.id.newsDetailSubBg;
      Layer subBackground = rootView.findViewById(id);
      if (subBackground == null) {
        break missingId;
      }

      id = R.id.newsDetailSubDesc;
      TextView subDesc = rootView.findViewById(id);
      if (subDesc == null) {
        break missingId;
      }

      id = R.id.newsDetailSubIcon;
      ImageView subIcon = rootView.findViewById(id);
      if (subIcon == null) {
        break missingId;
      }

      id = R.id.newsDetailSubName;
      TextView subName = rootView.findViewById(id);
      if (subName == null) {
        break missingId;
      }

      id = R.id.newsDetailSubTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemDetailSubscriptionBinding((ConstraintLayout) rootView, addSubFlag,
          addSubLayout, addSubText, subBackground, subDesc, subIcon, subName, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
