/*
 * Registers the notification channel as a side effect of construction; the instance holds nothing.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import pl.solberia.geofencing.R

class NotificationChannelCreator(
    context: Context,
    notificationManager: NotificationManager
) {

    init {
        val name = context.getString(R.string.notification_channel_name)
        // ChannelBuilderProvider posts to this id; re-creating an existing channel leaves its
        // importance unchanged.
        val channel = NotificationChannel("Solberia channel id", name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableLights(false)
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
    }
}
