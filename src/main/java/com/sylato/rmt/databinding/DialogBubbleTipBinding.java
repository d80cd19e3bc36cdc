package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

/**
 * Binding for R.layout.dialog_bubble_tip, whose root must be a FrameLayout.
 */
public final class DialogBubbleTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView newsDetailMenuTv;

  private DialogBubbleTipBinding(@NonNull FrameLayout rootView, @NonNull TextView newsDetailMenuTv) {
    this.rootView = rootView;
    this.newsDetailMenuTv = newsDetailMenuTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bubble_tip, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleTipBinding bind(@NonNull View rootView) {
    int id;
    // This is the only required view. If it is absent, the exception names R.id.newsDetailMenuTv.
    missingId: {
      id = R.id.newsDetailMenuTv;
      TextView newsDetailMenuTv = rootView.findViewById(id);
      if (newsDetailMenuTv == null) {
        break missingId;
      }

      return new DialogBubbleTipBinding((FrameLayout) rootView, newsDetailMenuTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
