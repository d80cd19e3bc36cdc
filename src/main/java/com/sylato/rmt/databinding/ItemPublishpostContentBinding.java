/*
 * Binds the item_publishpost_content layout, exposing a count text view and an editable content
 * field on a ConstraintLayout root. inflate inflates detached, optionally attaches the view, and
 * forwards it to bind. bind resolves postContentCount and then publishpostContent, stopping at the
 * first one missing and naming it in the thrown exception.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.common.AppBaseEditText;
import com.sylato.rmt.ui.common.AppBaseTextView;

public final class ItemPublishpostContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBaseTextView countText;

  @NonNull
  public final AppBaseEditText contentEdit;

  /**
   * Both the first and last arguments are the same root object, since bind casts the root twice.
   */
  private ItemPublishpostContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBaseTextView countText, @NonNull AppBaseEditText contentEdit,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.countText = countText;
    this.contentEdit = contentEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishpostContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the binding decides about attaching. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_publishpost_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishpostContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // If both views are missing, only postContentCount is reported, because it is looked up first.
    missingId: {
      id = R.id.postContentCount;
      AppBaseTextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.publishpostContent;
      // The assignment casts the found view, so an ID present on a different widget type raises
      // ClassCastException.
      AppBaseEditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      // Not a lookup, so this cannot trigger the missing-view path. It requires the inflated root
      // to be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemPublishpostContentBinding((ConstraintLayout) rootView, countText, contentEdit,
          root);
    }
    // id is the failed lookup. For example, with only publishpostContent absent, the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
