/*
 * Implements ViewBinding by returning its one ConstraintLayout field as the root view, and holds
 * no child view references.
 */
package com.sylato.rmt.discussion.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDiscussionBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
