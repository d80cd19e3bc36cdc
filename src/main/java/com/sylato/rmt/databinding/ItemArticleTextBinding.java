/*
 * Builds and binds the text-only article row from item_article_text. The row's root is a
 * FrameLayout. Its one required child is the shared content block, which is bound through
 * ItemArticleContentBinding, so that block's own ID checks run here too.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemArticleTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemArticleContentBinding content;

  private ItemArticleTextBinding(@NonNull FrameLayout rootView,
      @NonNull ItemArticleContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row root while still letting parent supply layout params;
    // attaching is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_article_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleTextBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a missing normalArticleContentLL is the only case that reaches the
    // throw below. Failures inside the nested bind throw from there.
    missingId: {
      id = R.id.normalArticleContentLL;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      ItemArticleContentBinding binding_content = ItemArticleContentBinding.bind(content);

      // The root must be a FrameLayout; a layout with a different top element throws
      // ClassCastException here.
      return new ItemArticleTextBinding((FrameLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
