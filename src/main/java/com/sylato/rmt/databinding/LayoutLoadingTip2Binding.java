/*
 * Gives typed access to the child views of a loading-tip layout. The static bind method searches
 * an already inflated root for each required child by ID, in a fixed order. It either returns a
 * binding holding all of them or throws naming the first ID it could not find. The constructor is
 * private, so bind is the only way to get an instance.
 */
package com.sylato.rmt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.sylato.rmt.R;
import com.sylato.rmt.utils.CycleLoadingView;

public final class LayoutLoadingTip2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View loadingContainer;

  @NonNull
  public final CycleLoadingView cycleLoadingView;

  @NonNull
  public final Group endGroup;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView tipText;

  private LayoutLoadingTip2Binding(@NonNull View rootView, @NonNull View loadingContainer,
      @NonNull CycleLoadingView cycleLoadingView, @NonNull Group endGroup,
      @NonNull ImageView errorIcon, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.cycleLoadingView = cycleLoadingView;
    this.endGroup = endGroup;
    this.errorIcon = errorIcon;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingTip2Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the message names exactly the view that was
    // missing.
    int id;
    // A break from any check below skips the return and reaches the throw instead.
    missingId: {
      id = R.id.loadingContainer;
      View loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingCycleV;
      CycleLoadingView cycleLoadingView = rootView.findViewById(id);
      if (cycleLoadingView == null) {
        break missingId;
      }

      id = R.id.loadingEndGroup;
      Group endGroup = rootView.findViewById(id);
      if (endGroup == null) {
        break missingId;
      }

      id = R.id.loadingErrorIcon;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.loadingTipText;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      return new LayoutLoadingTip2Binding(rootView, loadingContainer, cycleLoadingView, endGroup,
          errorIcon, tipText);
    }
    // Reached only when a lookup returned null; the ID is turned into its resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
