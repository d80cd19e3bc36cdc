/*
 * Typed holder for item_comment_header, exposing a divider, an icon and a PointLoadingView. bind
 * requires four views in this order: divider, icon, loading view and a SylatoBoldTextView title.
 * It throws, naming the first one that is missing. The title is checked and passed to the
 * constructor but is not stored as a field. inflate builds the tree and delegates to bind.
 */
package com.sylato.rmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.ui.view.SylatoBoldTextView;
import com.sylato.rmt.utils.PointLoadingView;

public final class ItemCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final PointLoadingView loading;

  private ItemCommentHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView emptyIcon, @NonNull PointLoadingView loading,
      @NonNull SylatoBoldTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyIcon = emptyIcon;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentHeaderBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // For example, if only commentHeaderLoading is absent, id stays on it and the
    // NullPointerException reads "Missing required view with ID: " followed by that resource name.
    missingId: {
      id = R.id.commentHeaderDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.commentHeaderEmptyIcon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.commentHeaderLoading;
      PointLoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.commentHeaderTitle;
      // The title must be a SylatoBoldTextView or a subclass; a different type under
      // commentHeaderTitle fails with a ClassCastException.
      SylatoBoldTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemCommentHeaderBinding((ConstraintLayout) rootView, divider, emptyIcon, loading,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
