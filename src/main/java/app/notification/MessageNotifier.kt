/*
 * Shows a caller-supplied message in a notification under a fixed id, so each show replaces the
 * previous message and cancel removes whichever is current.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import app.sync.StringResources
import pl.solberia.geofencing.R

class MessageNotifier(
    private val stringResources: StringResources,
    private val builderProvider: NotificationBuilderProvider,
    private val notificationManager: NotificationManager
) : ActionNotification {
    override fun show(message: String) {
        val n = builderProvider.createBuilder()
            .setSmallIcon(R.drawable.logo_white)
            .setContentText(message)
            .setAutoCancel(false)
            .setContentTitle(stringResources.notificationTitle())
            .setStyle(Notification.BigTextStyle())
            .build()
        notificationManager.notify(85772, n)
    }

    override fun cancel() {
        notificationManager.cancel(85772)
    }
}
