/*
 * Helpers that make an activity window draw under its system bars while keeping bar colors and
 * icon tones readable. isLightColor decides whether setStatusBarDarkIcons is asked for dark icons.
 * That method tries RomStatusBarCompat paths before the platform flag, and its boolean result
 * decides whether the requested color or the compat fallback color is applied. setInsetsListener
 * connects the immersive layouts to their SwipeBackInsetsHandler.
 */
package sylato.support.immersive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * This class contains helper methods to help when implementing a immersive look
 */
@SuppressWarnings("WeakerAccess")
public class ImmersiveUtils {
    /**
     * 按人眼灵敏度加权计算亮度, 判断颜色深浅。
     *
     * @param color 颜色
     *
     * @return 颜色是否为浅色
     */
    public static boolean isLightColor(@ColorInt int color) {
        // Weighted luminance on a 0..255 scale becomes a darkness value in 0..1, so light means
        // luminance above 127.5. White gives darkness 0 and is light; pure red gives 1 - 0.299 =
        // 0.701 and is dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }


    public static boolean hasWindowInsets(){
        try {
            // WindowInsets exists from API 20, so this tests for that level; the lookup is
            // repeated on every call.
            Class<?> cls = Class.forName("android.view.WindowInsets");
            return true;
        }catch (ClassNotFoundException e){
            return false;
        }
    }

    static void setInsetsListener(@NonNull View rootView, @NonNull final SwipeBackInsetsHandler handler) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                // When WindowInsets is available, the handler's result, possibly null, is returned
                // as it is; otherwise the view gets default dispatch.
                if (hasWindowInsets()) {
                    return handler.onApplyInsets(insets, v);
                }
                return ViewCompat.onApplyWindowInsets(v,insets);
            }
        });
    }


    /***
     * 让窗口变为全屏沉浸式, 系统栏显示状态变化时重新设置
     *
     * @param window 目标窗口
     */
    public static void setFullScreen(@NonNull final Window window) {
        applyFullScreenFlags(window);
        final View view = window.getDecorView();
        // Reapplies the same flags on each visibility change, so bars the system shows again are
        // hidden once more.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                String log = " setFullScreen is run in visibility: " + visibility;
                applyFullScreenFlags(window);
            }
        });

    }
    private static void applyFullScreenFlags(@NonNull final Window window) {
        int visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(visibility);
        DisplayCutoutUtils.setFullScreenCutoutMode(window);
    }

    public static void setImmersiveBackground(Context context,@NonNull View bgView,int color){
        // Anything other than an Activity is ignored. Dark colors get light icons and are applied
        // directly. For light colors, the color is used only if dark icons were set; otherwise the
        // immersive_compat_black_color resource is used for both background and navigation bar.
        if(!(context instanceof Activity))return;
        if (!ImmersiveUtils.isLightColor(color)) {
            ImmersiveUtils.setStatusBarDarkIcons(((Activity) context).getWindow(), false);
            bgView.setBackgroundColor(color);
            ImmersiveUtils.setNavigationBarColor(((Activity) context).getWindow(), color);
        } else {
            if (ImmersiveUtils.setStatusBarDarkIcons(((Activity) context).getWindow(), true)) {
                bgView.setBackgroundColor(color);
                ImmersiveUtils.setNavigationBarColor(((Activity) context).getWindow(), color);
            }else{
                bgView.setBackgroundResource(R.color.immersive_compat_black_color);
                ImmersiveUtils.setNavigationBarColor(((Activity)context).getWindow(), ResourcesCompat.getColor(context.getResources(), R.color.immersive_compat_black_color, null));
            }
        }
    }

    /**
     * 设置状态栏图标深浅色
     *
     * @param window 目标窗口
     * @return 是否设置成功
     */
    public static boolean setStatusBarDarkIcons(@NonNull Window window, boolean dark) {
        // The order matters, because each early return keeps the later ROM paths and the platform
        // flag from running. A false result means the requested tone was not applied, and callers
        // use it to choose the fallback color.
        if (RomStatusBarCompat.isFlyme() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            return false;
        }
        if(RomStatusBarCompat.miuiRomDetected || RomStatusBarCompat.isMiui()){
            return false;
        }else if (RomStatusBarCompat.miuiV6Enabled){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setLightStatusBarFlag(window,dark);
            }
            int value = dark ? 1 : 3;

            return RomStatusBarCompat.setMiuiStatusBarTextColor(window, value);
        }else if(RomStatusBarCompat.flymeRomDetected){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setLightStatusBarFlag(window,dark);
            }
            return RomStatusBarCompat.setLightStatusBar(window, dark);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return setLightStatusBarFlag(window,dark);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean setLightStatusBarFlag(Window window,boolean darkIconsState){
        View view = window.getDecorView();
        int systemvis = view.getSystemUiVisibility();
        if (darkIconsState) {
            systemvis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // ~0 ^ flag equals ~flag, so this clears only the light-status-bar bit and keeps every
            // other visibility flag.
            systemvis &= (~0 ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        view.setSystemUiVisibility(systemvis);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setNavigationBarColor(@NonNull Window window,@ColorInt int color){
        window.setNavigationBarColor(color);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Light bar colors get the light-navigation-bar flag; that flag exists from API 26.
            setLightNavigationBarFlag(window,isLightColor(color));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void setLightNavigationBarFlag(Window window,boolean isDarkColor){
        View view = window.getDecorView();
        int systemVis = view.getSystemUiVisibility();
        if(isDarkColor){
            systemVis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }else{
            systemVis &= (~0 ^ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        view.setSystemUiVisibility(systemVis);
    }

    /***
     * 设置状态栏颜色并更改图标颜色
     */
    public static boolean setStatusBarColor(@NonNull Window window,@ColorInt int color,@NonNull Context context){
        // For a dark color, true is returned whether or not the icon call succeeded.
        if(!isLightColor(color)){
            setStatusBarDarkIcons(window, false);
            window.setStatusBarColor(color);
            setNavigationBarColor(window,color);
            return true;
        }

        if(setStatusBarDarkIcons(window,true)){
            window.setStatusBarColor(color);
            setNavigationBarColor(window, color);
        }else{
            // Dark icons could not be set, so both bars take the compat color, and false tells the
            // caller the requested color was not used.
            int defColor = ResourcesCompat.getColor(context.getResources(), R.color.immersive_compat_black_color, null);
            window.setStatusBarColor(defColor);
            setNavigationBarColor(window, defColor);
            return false;
        }
        return true;
    }

}
