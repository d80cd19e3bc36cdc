// Stand-in for goweii Layer's notification ktx helpers (not served).
package per.goweii.layer.notification.ktx

import android.view.View
import per.goweii.layer.notification.NotificationLayer

fun <T : NotificationLayer> T.contentView(view: View) = apply { contentView = view }

fun <T : NotificationLayer> T.onNotificationClick(action: T.(View) -> Unit) = apply {
    @Suppress("UNCHECKED_CAST")
    addOnNotificationClickListener { layer, view -> (layer as T).action(view) }
}
