/*
 * Two Observable streams: notification data of entered zones, and configuration snapshots.
 */
package app.geofence.domain

import io.reactivex.rxjava3.core.Observable

/** Change streams of a ConfigurationRepository. */
interface GeofenceStreamSource {

    fun observeEntered(): Observable<List<NotificationData>>

    fun observeConfiguration(): Observable<ConfigurationData>
}
