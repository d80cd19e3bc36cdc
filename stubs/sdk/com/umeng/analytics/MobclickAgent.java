// Stand-in for the Umeng analytics SDK (not served): page sessions are counted and logged locally, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static boolean debug;
    private static int resumed;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void onResume(Context context) {
        resumed++;
        if (debug) Log.d("MobclickAgent", "resume " + context.getClass().getName() + " (" + resumed + " open)");
    }

    public static void onPause(Context context) {
        if (resumed > 0) resumed--;
        if (debug) Log.d("MobclickAgent", "pause " + context.getClass().getName() + " (" + resumed + " open)");
    }
}
