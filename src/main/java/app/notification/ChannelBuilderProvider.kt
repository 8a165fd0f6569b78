/*
 * Supplies builders with the app icon and event category preset, after initialize ensures the
 * channel exists.
 */
package app.notification

import android.app.Notification
import android.content.Context
import pl.solberia.geofencing.R

class ChannelBuilderProvider(
    private val context: Context,
    private val notificationChannelProvider: ChannelInitializer,
) : NotificationBuilderProvider {

    override fun createBuilder(): Notification.Builder {
        notificationChannelProvider.initialize()
        // This id must match the one NotificationChannelCreator registers.
        return Notification.Builder(context, "Solberia channel id")
            .setSmallIcon(R.drawable.logo_white)
            .setCategory(Notification.CATEGORY_EVENT)
    }
}
