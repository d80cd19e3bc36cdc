/*
 * Static helpers for status bar text and icon color. setLightStatusBar delegates to
 * StatusBarIconHelper through the window's Activity. setMiuiStatusBarTextColor reads flag
 * constants from a vendor LayoutParams class by reflection and applies them with the window's
 * setExtraFlags method. Both methods report success as a boolean instead of throwing.
 */
package sylato.support.immersive;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sylato.common.utils.RomUtils;

public class RomStatusBarCompat {

  public static boolean miuiRomDetected =false;

  public static boolean flymeRomDetected = false;

  /**
   * Gates the reflective path. While it is false, setMiuiStatusBarTextColor returns false without
   * touching the window.
   */
  public static boolean miuiV6Enabled = false;

  public static boolean isMiui() {
    return RomUtils.isMiui();
  }

  public static boolean isFlyme() {
    return RomUtils.isFlyme();
  }

  /**
   * Returns true only when the window's own context is an Activity. A window whose context is a
   * wrapper around an Activity returns false.
   */
  public static boolean setLightStatusBar(Window window, boolean dark) {
    if (window == null) {
      return false;
    }
    final Context context = window.getContext();
    if (context instanceof Activity) {
      StatusBarIconHelper.setDarkStatusIcon((Activity) context, dark);
      return true;
    }
    return false;
  }

  public static boolean setMiuiStatusBarTextColor(Window window, int textColor) {
    if (!miuiV6Enabled) {
      return false;
    }

    Class<? extends Window> clazz = window.getClass();
    try {
      //MIUI V6, Black Status Bar
      int darkModeFlag;
      // Both flag values are read from public static fields of the vendor class. If the class or a
      // field is absent, the catch block below returns false.
      Class<?> layoutParasm = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      Field extraFlagField = layoutParasm.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
      int statusBarTransparentFlag = extraFlagField.getInt(layoutParasm);
      extraFlagField = layoutParasm.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
      darkModeFlag = extraFlagField.getInt(layoutParasm);
      Method extraFlagMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
      // setExtraFlags takes (value, mask): the bits in the mask are replaced by the bits in value.
      // Mode 3 therefore passes value 0 with the dark-mode mask to clear only that bit, while mode
      // 2 sets both bits at once. Any other textColor invokes nothing but still returns true.
      switch (textColor) {
        case 0:
          extraFlagMethod.invoke(window, statusBarTransparentFlag, statusBarTransparentFlag);//设置透明
          break;
        case 1:
          extraFlagMethod.invoke(window, darkModeFlag, darkModeFlag);//设置深色字体
          break;
        case 2:
          extraFlagMethod.invoke(window, statusBarTransparentFlag | darkModeFlag, statusBarTransparentFlag | darkModeFlag);
          break;
        case 3:
          extraFlagMethod.invoke(window, 0, darkModeFlag);//清除深色字体
          break;
      }
      return true;
    } catch (Exception e) {
      Log.e("NonNativeSystemCompat", "setMiuiV6StatusBarTextColor Exception: " + e.getMessage());
      return false;
    }
  }
}
