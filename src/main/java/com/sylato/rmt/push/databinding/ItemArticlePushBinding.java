package com.sylato.rmt.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.push.R;
import com.sylato.rmt.ui.common.AppBaseTextView;

/**
 * View binding for item_article_push: one pushed article's title and push time.
 */
public final class ItemArticlePushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBaseTextView pushHistoryTitle;

  @NonNull
  public final TextView pushHistoryTime;

  private ItemArticlePushBinding(@NonNull LinearLayout rootView,
      @NonNull AppBaseTextView pushHistoryTitle, @NonNull TextView pushHistoryTime) {
    this.rootView = rootView;
    this.pushHistoryTitle = pushHistoryTitle;
    this.pushHistoryTime = pushHistoryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticlePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_article_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticlePushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pushHistoryTitleTv;
      AppBaseTextView pushHistoryTitle = rootView.findViewById(id);
      if (pushHistoryTitle == null) {
        break missingId;
      }

      id = R.id.pushHistoryTimeTv;
      TextView pushHistoryTime = rootView.findViewById(id);
      if (pushHistoryTime == null) {
        break missingId;
      }

      return new ItemArticlePushBinding((LinearLayout) rootView, pushHistoryTitle, pushHistoryTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
