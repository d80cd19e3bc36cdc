/*
 * Switches status bar icons between dark and light. Reflection probes are run once in the static
 * block. setDarkStatusIcon first tries an Activity method found by reflection. If that method is
 * absent, it falls back to window-level flags. Below API 23 the fallback sets a vendor bit in the
 * window's LayoutParams. From API 23 it sets the light-status-bar system UI flag and makes the
 * status bar transparent.
 */
package sylato.support.immersive;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * 改变状态栏图标和文字颜色。
 * </p>
 */
public class StatusBarIconHelper {

  /**
   * Non-null only when the runtime Activity class exposes setStatusBarDarkIcon(boolean). While
   * null, the window-level fallback is used.
   */
  private static Method setStatusBarDarkIconMethod;

  /**
   * Stays 0 if the constant cannot be read. ORing or masking with 0 then leaves the system UI
   * visibility unchanged.
   */
  private static int lightStatusBarFlag = 0;

  /**
   * Stays null if the field does not exist, in which case applyStatusBarColor does nothing.
   */
  private static Field statusBarColorField;

  static {

    try {
      Activity.class.getMethod("setStatusBarDarkIcon", int.class);
    } catch (Exception e) {
    }

    try {
      setStatusBarDarkIconMethod = Activity.class.getMethod(
          "setStatusBarDarkIcon",
          boolean.class
      );
    } catch (Exception e) {
    }

    try {
      statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
    } catch (Exception e) {
    }

    try {
      // Passing null to getInt works because the field is static.
      lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
    } catch (Exception e) {
    }
  }

  /**
   * Reads the bit value of the named declared field, then sets or clears that bit in the window's
   * flags field. It returns true only when the flags actually changed, so the caller calls
   * setAttributes only when needed. For example, flags 0x0 with bit 0x200 and enable=true becomes
   * 0x200 and returns true; enabling again leaves the flags unchanged and returns false. A missing
   * field also returns false.
   */
  private static boolean applyMeizuFlag(WindowManager.LayoutParams winParams,
                                        String darkFlag,
                                        boolean enable) {
    try {
      int bit;
      Field statusBarColorField = winParams.getClass()
          .getDeclaredField(darkFlag);
      statusBarColorField.setAccessible(true);
      bit = statusBarColorField.getInt(winParams);

      Field meizuFlags = winParams.getClass().getDeclaredField("meizuFlags");
      meizuFlags.setAccessible(true);
      int val = meizuFlags.getInt(winParams);
      int newVal;
      if (enable) {
        newVal = val | bit;
      } else {
        newVal = val & (~bit);
      }
      if (val != newVal) {
        meizuFlags.setInt(winParams, newVal);
      } else {
        return false;
      }
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Writes the color and reapplies the attributes only when the current value differs, which skips
   * needless attribute updates.
   */
  private static void applyStatusBarColor(Window window, int statusBarColor) {
    WindowManager.LayoutParams winParams = window.getAttributes();
    if (statusBarColorField != null) {
      try {
        int rawCurrent = statusBarColorField.getInt(winParams);
        if (rawCurrent != statusBarColor) {
          statusBarColorField.set(winParams, statusBarColor);
          window.setAttributes(winParams);
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * 设置状态栏黑色字体图标，
   * 适配Flyme和6.0以上版本Android
   */
  public static void setDarkStatusIcon(Activity activity, boolean isDarkIcon) {
    setDarkStatusIconCompat(activity, isDarkIcon, true);
  }

  /**
   * When autoCompat is false, the window fallback is skipped. If the reflective invoke throws, the
   * error is swallowed and no fallback runs.
   */
  private static void setDarkStatusIconCompat(Activity activity, boolean isDarkIcon, boolean autoCompat) {
    if (setStatusBarDarkIconMethod != null) {
      try {
        setStatusBarDarkIconMethod.invoke(activity, isDarkIcon);
      } catch (Exception e) {
      }
    } else if (autoCompat) {
      setDarkStatusIconOnWindow(activity.getWindow(), isDarkIcon);
    }
  }

  /**
   * For example, visibility 0x100 with flag 0x2000 becomes 0x2100 when enabled and goes back to
   * 0x100 when disabled. setSystemUiVisibility is called only when the value changes.
   */
  private static void applyLightSystemUi(View decor, boolean enabled) {
    int vis = decor.getSystemUiVisibility();
    int newVis;
    if (enabled) {
      newVis = vis | lightStatusBarFlag;
    } else {
      newVis = vis & (~lightStatusBarFlag);
    }
    if (newVis != vis) {
      decor.setSystemUiVisibility(newVis);
    }
  }

  public static void setDarkStatusIconOnWindow(Window window, boolean isDarkIcon) {
    int version = Build.VERSION.SDK_INT;
    // API 23 is the threshold: below it only the vendor LayoutParams bit is tried, and from 23 the
    // standard flag is used.
    if (version < 23) {
      WindowManager.LayoutParams winParams = window.getAttributes();
      if (applyMeizuFlag(winParams, "MEIZU_FLAG_DARK_STATUS_BAR_ICON", isDarkIcon)) {
        window.setAttributes(winParams);
      }
    } else {
      View decor = window.getDecorView();
      if (decor != null) {
        applyLightSystemUi(decor, isDarkIcon);
        // The status bar is also made transparent so content drawn behind it shows through with
        // the chosen icon color.
        applyStatusBarColor(window, Color.TRANSPARENT);
      }
    }
  }
}
