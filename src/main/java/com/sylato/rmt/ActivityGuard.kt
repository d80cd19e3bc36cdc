/*
 * Contract for guards that react to an activity name and set an activity's window flags.
 */
package com.sylato.rmt

import android.app.Activity

interface ActivityGuard {
    fun checkActivityName(activityName: String?)
    fun applyWindowFlags(activity: Activity)
}
