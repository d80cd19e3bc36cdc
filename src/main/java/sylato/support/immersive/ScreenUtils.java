/*
 * Static screen-metric helpers that convert dp to pixels and read the display size and the status
 * bar height. The display-size methods return 0 when no WindowManager is available. The status bar
 * height falls back to an app dimension when the framework value cannot be read.
 */
package sylato.support.immersive;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public final class ScreenUtils {

  public static int dp2px(@NonNull Context ctx, int dp) {
    // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
    // gives 27.5 + 0.5 = 28.0, which becomes 28 px.
    return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int getScreenHeight(@NonNull Context context) {
    // Uses the default display's metrics, so the result describes the screen rather than any
    // particular view.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      return displayMetrics.heightPixels;
    }
    return 0;
  }

  public static int getScreenWidth(@NonNull Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      return displayMetrics.widthPixels;
    }
    return 0;
  }

  /**
   * The context is used only for the fallback dimension. The framework lookup goes through
   * Resources.getSystem().
   */
  public static int getStatusBarHeight(@NonNull Context context) {
    int statusBarHeight = 0;
    final Resources resources = Resources.getSystem();
    if (resources == null) {
      return 0;
    }
    try {
      int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
      // getIdentifier returns 0 when the name is not found, so only positive ids are looked up.
      if (resourceId > 0) {
        statusBarHeight = resources.getDimensionPixelSize(resourceId);
      }
    } catch (final Error | Exception e) {
      String msg = "getStatusBarHeight e: " + e.getMessage();
    }

    if (statusBarHeight == 0) {
      // the fallback is an app resource, which the system resources cannot resolve
      statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.def_status_bar_height);
    }

    return statusBarHeight;
  }
}
