/*
 * Wraps the item_web layout, whose root is itself an AppBaseWebView, so rootView and webView are
 * one object. inflate builds the view and passes it to bind. bind does no child lookups, only a
 * null check and a cast.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.webkit.AppBaseWebView;

public final class ItemWebBinding implements ViewBinding {
  @NonNull
  private final AppBaseWebView rootView;

  @NonNull
  public final AppBaseWebView webView;

  private ItemWebBinding(@NonNull AppBaseWebView rootView, @NonNull AppBaseWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public AppBaseWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the web view itself, which bind casts directly. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebBinding bind(@NonNull View rootView) {
    // With no ids to look up, a null root gives a NullPointerException whose message is just
    // "rootView", not the missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not an AppBaseWebView.
    AppBaseWebView webView = (AppBaseWebView) rootView;

    return new ItemWebBinding((AppBaseWebView) rootView, webView);
  }
}
