/*
 * Detects a screen cutout through reflective vendor hooks or a package-manager feature, then sizes
 * it or lays the window out around it. getDisplayCutoutHeight and hasNotch try the same three
 * probes in the same order and stop at the first that holds. setFullScreenCutoutMode uses the
 * platform cutout mode on API 28 and later, and below that tries a reflective flag only when the
 * first probe holds. Every reflective probe catches both Exception and Error, so a missing class,
 * method or linked library yields the default instead of a crash.
 */
package sylato.support.immersive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 功能描述: 刘海屏布局
 */
public final class DisplayCutoutUtils {

    /**
     * 获取刘海区域高度
     */
    public static  int getDisplayCutoutHeight(@NonNull Context context){
        // Height stays 0 when no probe matches. The first probe takes the second entry of the size
        // pair; the other two use the status bar height instead.
        int height = 0;
        if (hasHuaweiNotch(context)) {
            height = getHuaweiNotchSize(context)[1];
        } else if (hasOppoNotch(context) || isVivoFeatureSupported(32, context)) {
            height = ScreenUtils.getStatusBarHeight(context);
        }
        String log = "getDisplayCutoutAreaHeight: " + height;
        return height;
    }

    /**
     * 华为刘海
     */
    @Size(2)
    private static int[] getHuaweiNotchSize(Context context) {
        // Starts as {0, 0} and is returned as is when any reflective step fails.
        int[] size = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The class object is passed as the receiver, which only works for a static method.
            // Otherwise invoke throws, the throw is caught, and {0, 0} is kept.
            size = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception | Error e) {
            String log = "getHuaWeiNotchSize: " + e.getMessage();
        }
        return size;
    }

    /**
     * 是否是华为刘海屏
     */
    private static boolean hasHuaweiNotch(@NonNull Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception | Error e) {
            String log = "hasHuaWeiDisplayCutoutInScreen : " + e.getMessage();
        }
        return ret;
    }
    /**
     * 是否是oppo刘海屏
     */
    private static boolean hasOppoNotch(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        // A null PackageManager counts as no cutout rather than throwing.
        return packageManager != null && packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 是否有刘海
     */
    public static boolean hasNotch(@NonNull Context context) {
        // Same probe order as getDisplayCutoutHeight, so a true here means that method takes one
        // of its measured branches.
        if (hasHuaweiNotch(context)
                || hasOppoNotch(context)
                || isVivoFeatureSupported(32, context)) {
            return true;
        }
        return false;
    }

    /*
     * @param ftId feature id
     * 是否支持vivo的该特性
     */
    private static boolean isVivoFeatureSupported(int ftId, @NonNull Context context) {
        boolean result = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Unboxing throws if the method returns null; that is caught like the other failures
            // and leaves false.
            result = (Boolean) get.invoke(ftFeature, ftId);
            String log = "isVivoFeatureSupport: " + result;
        } catch (Exception | Error e) {
            String log = "isVivoFeatureSupport Exception: " + e.getMessage();
        }
        return result;
    }
    /**
     * 华为机型需要单独设置刘海屏全屏非沉浸式显示
     */
    static void setFullScreenCutoutMode(@NonNull Window window) {
        // From API 28, the platform short-edges mode lets the window extend into the cutout. Below
        // that, the reflective path runs only when the vendor probe reports a cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        } else if (hasHuaweiNotch(window.getContext())) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Any failure in this reflective chain is caught and ignored.
            try {
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(lp);
                Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                method.invoke(layoutParamsExObj, 0x00010000);
            } catch (Exception | Error e) {
                String log = "setFullScreenWindowLayoutInDisplayCutout Exception: " + e.getMessage();
            }
        }
    }

}
