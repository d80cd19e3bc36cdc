/*
 * Identifies the device's vendor system build, either from system properties read through
 * PropertyUtils or from Build.MANUFACTURER and Build.MODEL. Each check passes its RomCache field
 * into a PropertyUtils resolve method and writes the result back. Once that field holds 1 or -1,
 * it is returned without starting another getprop process. The version-range check and the
 * reflective isHarmony path follow their own rules.
 */
package sylato.common.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * 软件功能: 检测Rom 的具体实现
 */


public class RomUtils {
    private static final String RO_MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String RO_BUILD_DISPLAY_ID = "ro.build.display.id";
    private static final String RO_VIVO_OS_VERSION = "ro.vivo.os.version";

    //获取miui版本号
    public static int getMiuiVersion() {
        // Returns the stored value only after inMiuiRange has filled it; this method never writes
        // RomCache.miuiVersion itself.
        if(RomCache.miuiVersion != -1)return RomCache.miuiVersion;

        String version = PropertyUtils.getSystemProperty(RO_MIUI_UI_VERSION_NAME);
        if (TextUtils.isEmpty(version)) return 0;

        // A value that does not start with "V" gives 0. A leading "V" sets 6 as the fallback, so
        // "V12" parses to 12, while a suffix that Integer.valueOf rejects, such as "V12.5", keeps
        // 6.
        int versionInt = 0;
        if (version.length() > 1  && version.startsWith("V")) {
            versionInt = 6;
            try {
                versionInt = Integer.valueOf(version.substring(1));
                String log = " --- miuiVersion: " + versionInt;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionInt;
    }

    public static boolean isFlyme() {
        RomCache.flymeCache = PropertyUtils.resolveContains(RomCache.flymeCache, RO_BUILD_DISPLAY_ID, "flyme");
        return RomCache.flymeCache == 1;
    }

    public static boolean isFlyme6() {
        // This is a substring match on the display id, so any id containing this needle also
        // contains the shorter one that isFlyme tests.
        RomCache.flyme6Cache = PropertyUtils.resolveContains(RomCache.flyme6Cache, RO_BUILD_DISPLAY_ID, "flyme 6");
        return RomCache.flyme6Cache == 1;
    }

    public static boolean isHarmony() {
        boolean isHarmonyRet = false;
        // Not cached: each call repeats the reflective lookup. A missing class or method, or a
        // null brand reaching toString, is caught and yields false.
        try {
            // 反射的方式获取Huawei BuildEx
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmonyRet = "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return isHarmonyRet;
    }

    public static boolean isHarmonyLegacy() {
        return isHuawei() && Build.VERSION.SDK_INT <= 29;
    }

    public static boolean isHuawei() {
        // Mode 0 is a case-insensitive substring test against Build.MANUFACTURER; it is resolved
        // once and then served from the cache.
        RomCache.huaweiCache = PropertyUtils.resolveMatch(RomCache.huaweiCache, Build.MANUFACTURER, "huawei", 0);
        return RomCache.huaweiCache == 1;
    }

    /**
     * 判断是否为 miui
     */
    public static boolean isMiui() {
        RomCache.miuiNameCache = PropertyUtils.resolveNonEmpty(RomCache.miuiNameCache, RO_MIUI_UI_VERSION_NAME);
        return RomCache.miuiNameCache == 1;
    }

    /**
     * 判断是否为 miui, 版本在 6 到 99 之间
     */
    public static boolean isMiuiV6To99() {
        // Resolved once. For example, a parsed version of 12 stores 1, while an empty property
        // (version 0) stores -1.
        if(RomCache.miuiRangeCache == 0){
            RomCache.miuiRangeCache = inMiuiRange(6, 99) ? 1 : -1;
        }
        return RomCache.miuiRangeCache == 1;
    }

    /**
     * Fills RomCache.miuiVersion on first use, so getMiuiVersion returns it directly afterwards;
     * both bounds are inclusive.
     */
    private static boolean inMiuiRange(int minVersion, int maxVersion) {
        if (RomCache.miuiVersion == -1) {
            RomCache.miuiVersion = getMiuiVersion();
        }
        return RomCache.miuiVersion >= minVersion && RomCache.miuiVersion <= maxVersion;
    }

    /**
     * 判断是否为 oppo
     */
    public static boolean isOppo() {
        RomCache.oppoCache = PropertyUtils.resolveNonEmpty(RomCache.oppoCache, "ro.build.version.opporom");
        return RomCache.oppoCache == 1;
    }

    /**
     * 判断是否为 samsung
     */
    public static boolean isSamsung() {
        RomCache.samsungCache = PropertyUtils.resolveMatch(RomCache.samsungCache, Build.MANUFACTURER, "samsung", 0);
        return RomCache.samsungCache == 1;
    }

    /**
     * 判断是否为vivo
     */
    public static boolean isVivo() {
        RomCache.vivoCache = PropertyUtils.resolveNonEmpty(RomCache.vivoCache, RO_VIVO_OS_VERSION);
        return RomCache.vivoCache == 1;
    }

    public static boolean isZuk(){
        RomCache.zukCache = PropertyUtils.resolveMatch(RomCache.zukCache, Build.MODEL, "zuk", 0);
        return RomCache.zukCache == 1;
    }

    public static boolean isZte(){
        // The needle contains a space, so Build.MODEL must contain the whole phrase as one
        // case-insensitive substring.
        RomCache.zteCache = PropertyUtils.resolveMatch(RomCache.zteCache, Build.MODEL, "zte c2016", 0);
        return RomCache.zteCache == 1;
    }
}
