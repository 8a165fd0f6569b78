/*
 * Supplies builders with icon and event category preset but no channel id; on Android 8 and later
 * such notifications are not shown.
 */
package app.notification

import android.app.Notification
import android.content.Context
import pl.solberia.geofencing.R

class SimpleBuilderProvider(private val context: Context) :
    NotificationBuilderProvider {
    override fun createBuilder(): Notification.Builder {
        return Notification.Builder(context)
            .setSmallIcon(R.drawable.logo_white)
            .setCategory(Notification.CATEGORY_EVENT)
    }

}
