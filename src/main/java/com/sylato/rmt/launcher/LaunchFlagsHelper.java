/*
 * Reports whether an activity is not the root of its task, returning false when it has no launch
 * intent; it also reads several launch flags from that intent.
 */
package com.sylato.rmt.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

public class LaunchFlagsHelper {
    /**
     * A null intent yields false even when the activity is not the task root. Otherwise the result
     * depends only on isTaskRoot, whatever flags are set.
     */
    public static boolean isNotRootTask(@NonNull Activity activity) {
        boolean isTaskRoot = activity.isTaskRoot();
        Intent intent = activity.getIntent();
        if (intent == null) {
            return false;
        }
        boolean isBroughtToFront = hasFlag(intent, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        boolean isTaskOnHome = hasFlag(intent, Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        boolean isLaunchedFromHistory = hasFlag(intent, Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        boolean isNewDocument = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? hasFlag(intent, Intent.FLAG_ACTIVITY_NEW_DOCUMENT) : hasFlag(intent, Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        boolean isNoUserAction = hasFlag(intent, Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        String tag = "launchActivity: " + activity.getComponentName() + "isBroughtToFont: " + isBroughtToFront + " isTaskOnHome: " + isTaskOnHome +
            " isLaunchedFromHistory: " + isLaunchedFromHistory + " isTaskRoot: " + isTaskRoot +
            " isNewDocument: " + isNewDocument + " isNoUserAction: " + isNoUserAction;
        return !isTaskRoot;
    }

    /**
     * True when any bit of the mask is set in the intent's flags.
     */
    private static boolean hasFlag(@NonNull Intent intent, int flag) {
        return (intent.getFlags() & flag) != 0;
    }

}
