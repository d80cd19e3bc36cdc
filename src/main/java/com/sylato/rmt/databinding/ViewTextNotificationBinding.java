/*
 * Holds typed references to the title and content text views of the view_text_notification layout,
 * whose root must be a FrameLayout. Both inflate methods inflate the layout and then hand the
 * result to bind, and a view tree inflated elsewhere can go straight to bind. bind looks up each
 * required child by id, then either builds the binding or throws.
 */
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

public final class ViewTextNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notificationContentTv;

  @NonNull
  public final TextView notificationTitleTv;

  private ViewTextNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView notificationContentTv, @NonNull TextView notificationTitleTv) {
    this.rootView = rootView;
    this.notificationContentTv = notificationContentTv;
    this.notificationTitleTv = notificationTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false and added by hand below, so the parent only
    // supplies layout params here; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_text_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The content view is looked up before the title view, so if both are missing the exception
    // names the content id.
    missingId: {
      id = R.id.notificationContentTv;
      TextView notificationContentTv = rootView.findViewById(id);
      if (notificationContentTv == null) {
        break missingId;
      }

      id = R.id.notificationTitleTv;
      TextView notificationTitleTv = rootView.findViewById(id);
      if (notificationTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewTextNotificationBinding((FrameLayout) rootView, notificationContentTv,
          notificationTitleTv);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
