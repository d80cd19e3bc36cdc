/*
 * Handles window insets for an immersive layout in which content draws under the status bar. A
 * placeholder "target" view is resized to the status bar height. API 20 and above go through
 * onApplyInsets, while exactly API 19 goes through onFitSystemWindows. Each path resizes the
 * target and then notifies any registered InsetsCallback listeners with the raw insets.
 * setTargetView should be called before insets arrive, or no resizing happens.
 */
package sylato.support.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

public class ImmersiveInsetsHandler implements SwipeBackInsetsHandler {
  private View targetView = null;
  private Activity activity = null;
  private List<InsetsCallback> listeners;

  /**
   * Formats the system-window and stable insets plus the display cutout into one readable string
   * for diagnostic messages.
   */
  private String toInsetsString(@NonNull WindowInsetsCompat insets) {
    return "{ winTop="
      + insets.getSystemWindowInsetTop()
      + " winLeft="
      + insets.getSystemWindowInsetLeft()
      + " winBottom="
      + insets.getSystemWindowInsetBottom()
      + " winRight="
      + insets.getSystemWindowInsetRight()
      + "\nstableTop="
      + insets.getStableInsetTop()
      + " stableLeft="
      + insets.getStableInsetLeft()
      + " stableBottom="
      + insets.getStableInsetBottom()
      + " stableRight="
      + insets.getStableInsetRight()
      + " \ngetDisplayCutout="
      + insets.getDisplayCutout()
      + "}";
  }

  private static boolean isBelowKitKat(@NonNull Activity activity) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
  }

  /**
   * Returns true on KitKat (API 19) and above.
   */
  public static boolean supportsImmersive(@NonNull Activity activity) {
    return !isBelowKitKat(activity);
  }

  /**
   * Turns the placeholder into a full-width strip (-1 is MATCH_PARENT) whose height equals the top
   * inset. For example, a top inset of 72 px makes the view 72 px tall. A top of 0 or less leaves
   * the view unchanged. The target view must already have layout params.
   */
  private void applyTopInset(int top) {
    if (targetView != null && supportsImmersive(activity) && top > 0) {
      String msg = "-----------tryCompatDefaultScrimInsets is run top: " + top;

      ViewGroup.LayoutParams params = targetView.getLayoutParams();
      params.width = -1;
      params.height = top;
      targetView.setLayoutParams(params);
    }
  }

  @RequiresApi(value = Build.VERSION_CODES.KITKAT_WATCH)
  @Override
  public WindowInsetsCompat onApplyInsets(WindowInsetsCompat insets, View v) {
    // The SDK check is needed at runtime because @RequiresApi does not stop older devices from
    // calling this. When the check fails the method returns null and no listener is notified.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && insets != null && !isBelowKitKat(activity)) {
      String msg = " onApplyWindowInsets  \n" + "insets: " + toInsetsString(insets);
      applyTopInset(insets.getSystemWindowInsetTop());
      if (listeners != null) {
        for (InsetsCallback listener : listeners) {
          listener.onWindowInsets(v, insets);
        }
      }

      // Consumes the top, left and right system insets but keeps the bottom. For example, (left 0,
      // top 72, right 0, bottom 48) becomes (0, 0, 0, 48), so children do not pad again under the
      // status bar but still see the bottom inset.
      return insets.replaceSystemWindowInsets(
        0,
        0,
        0,
        insets.getSystemWindowInsetBottom());
    }
    return null;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public boolean onFitSystemWindows(Rect insets, View v) {
    // Runs only on exactly API 19. Returning true marks the insets as consumed, so on that version
    // the view does not apply default system-window padding.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && insets != null && !isBelowKitKat(activity)) {
      applyTopInset(insets.top);
      if (listeners != null) {
        for (InsetsCallback listener : listeners) {
          listener.onInsetsRect(v, insets);
        }
      }

      String msg = " fitSystemWindows  \n" + "insets: " + insets.toString();
      return true;
    }
    return false;
  }

  /**
   * The list is created on the first add. Adding the same listener twice makes it fire twice.
   */
  public void addListener(InsetsCallback listener) {
    if (listeners == null)
      listeners = new ArrayList<>();
    listeners.add(listener);
  }

  public void setTargetView(View targetView) {
    this.targetView = targetView;
  }

  /**
   * Does nothing until a target view has been set.
   */
  public void setStatusBarColor(int color) {
    if (targetView == null) {
      return;
    }
    ImmersiveUtils.setImmersiveBackground(targetView.getContext(), targetView, color);
  }
}
