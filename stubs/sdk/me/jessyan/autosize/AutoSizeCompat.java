// Stand-in for AndroidAutoSize (not served): density adaptation of a Resources object to the design width.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Scales the display metrics so that the screen width equals the configured design width in dp.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int designWidth = config.getDesignWidthInDp();
        if (designWidth <= 0 || metrics.widthPixels <= 0) {
            return;
        }
        float systemDensity = Resources.getSystem().getDisplayMetrics().density;
        float systemScaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        float targetDensity = metrics.widthPixels * 1.0f / designWidth;
        float fontScale = config.isExcludeFontScale() || systemDensity <= 0 ? 1f : systemScaledDensity / systemDensity;
        metrics.density = targetDensity;
        metrics.densityDpi = (int) (targetDensity * 160);
        metrics.scaledDensity = targetDensity * fontScale;
    }
}
