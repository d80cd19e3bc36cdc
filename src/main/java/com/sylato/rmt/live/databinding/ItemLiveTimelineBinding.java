/*
 * Binds one timeline entry: a nine-image grid, content, sub-content and time texts, a dot, a
 * vertical line, a pinned label and a bottom spacer. bind looks up the eight required children in
 * a fixed order and either returns a binding holding all of them or throws, naming the first id
 * not found. inflate inflates the item unattached, optionally adds it to the parent, then binds
 * it, so both paths give the same checks.
 */
package com.sylato.rmt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.live.R;
import com.sylato.rmt.ui.common.AppBaseTextView;
import com.sylato.rmt.ui.nineimg.NineGridView;

public final class ItemLiveTimelineBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root, so the item's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NineGridView gridArea;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppBaseTextView contentTv;

  @NonNull
  public final View dot;

  @NonNull
  public final TextView isTopTv;

  @NonNull
  public final AppBaseTextView subContentTv;

  @NonNull
  public final AppBaseTextView timeTv;

  @NonNull
  public final View verticalTimeline;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemLiveTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull NineGridView gridArea,
      @NonNull Space bottomSpace, @NonNull AppBaseTextView contentTv, @NonNull View dot,
      @NonNull TextView isTopTv, @NonNull AppBaseTextView subContentTv,
      @NonNull AppBaseTextView timeTv, @NonNull View verticalTimeline) {
    this.rootView = rootView;
    this.gridArea = gridArea;
    this.bottomSpace = bottomSpace;
    this.contentTv = contentTv;
    this.dot = dot;
    this.isTopTv = isTopTv;
    this.subContentTv = subContentTv;
    this.timeTv = timeTv;
    this.verticalTimeline = verticalTimeline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only supplies layout params; passing a null
    // parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.item_live_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveTimelineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On the first null lookup the code breaks out of this labelled block with id still naming
    // that view, which the error below reports.
    missingId: {
      id = R.id.hLiveTimeLineGridArea;
      NineGridView gridArea = rootView.findViewById(id);
      if (gridArea == null) {
        break missingId;
      }

      id = R.id.hLiveTimelineBottomSpace;
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.hLiveTimelineContentTv;
      AppBaseTextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.hLiveTimelineDot;
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      // isTopTv is typed as a plain TextView, while the other texts use AppBaseTextView, so the
      // layout must provide a TextView or a subclass for this id.
      id = R.id.hLiveTimelineIsTopTv;
      TextView isTopTv = rootView.findViewById(id);
      if (isTopTv == null) {
        break missingId;
      }

      id = R.id.hLiveTimelineSubContentTv;
      AppBaseTextView subContentTv = rootView.findViewById(id);
      if (subContentTv == null) {
        break missingId;
      }

      id = R.id.hLiveTimelineTimeTv;
      AppBaseTextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.hLiveVerticalTimeline;
      View verticalTimeline = rootView.findViewById(id);
      if (verticalTimeline == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ItemLiveTimelineBinding((ConstraintLayout) rootView, gridArea, bottomSpace,
          contentTv, dot, isTopTv, subContentTv, timeTv, verticalTimeline);
    }
    // Example: if hLiveTimelineDot is missing, the lookup stops there, and the message names that
    // id rather than any later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
