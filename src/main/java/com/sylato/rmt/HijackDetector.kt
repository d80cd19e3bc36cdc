/*
 * Runs the callback when a checked name is in the list; the same list drives the inherited
 * secure-window flag.
 */
package com.sylato.rmt

class HijackDetector(
    private val activityNames: Array<String>,
    private val onHijackDetected: () -> Unit
) : SecureWindowGuard(activityNames) {
    override fun checkActivityName(activityName: String?) {
        // A null name never matches.
        if (activityNames.contains(activityName)) {
            onHijackDetected()
        }
    }
}
