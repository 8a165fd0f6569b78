/*
 * Posts an ongoing notification saying whether location is enabled, whose tap opens system
 * location settings; show and cancel share one id, so repeated show calls replace it.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import api.ConfigurationApi
import app.sync.StringResources
import pl.solberia.geofencing.R

class LocationSettingsNotifier(
    private val context: Context,
    private val builderProvider: NotificationBuilderProvider,
    private val notificationManager: NotificationManager,
    private val stringResources: StringResources,
    private val api: ConfigurationApi
) : GpsNotification {

    override fun show() {
        val builder = builderProvider.createBuilder()
            .setSmallIcon(R.drawable.logo_white)
            .setContentText(if (!api.isLocationEnabled()) stringResources.gpsDisabledText() else stringResources.gpsEnabledText())
            .setAutoCancel(false)
            .setOngoing(true)
            .setContentTitle(stringResources.notificationTitle())
        val intent = PendingIntent.getActivity(
            context,
            0,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val n = builder.setContentIntent(intent).build()
        notificationManager.notify(85773, n)
    }

    override fun cancel() {
        notificationManager.cancel(85773)
    }
}
