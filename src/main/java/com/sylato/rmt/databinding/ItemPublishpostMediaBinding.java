/*
 * Binds the item_publishpost_media layout, whose root view is itself the RecyclerView. No child
 * lookups occur, so bind only checks for null and casts. The recycler field and getRoot return the
 * same object.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;

public final class ItemPublishpostMediaBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private ItemPublishpostMediaBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishpostMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The caller's attachToParent flag alone decides whether addView runs, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_publishpost_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishpostMediaBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check makes a null argument fail here with the
    // parameter's name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the layout's root element to be a RecyclerView; anything else raises
    // ClassCastException.
    RecyclerView recycler = (RecyclerView) rootView;

    return new ItemPublishpostMediaBinding((RecyclerView) rootView, recycler);
  }
}
