package app.geofence.domain

import app.geofence.model.ActionItem

/** One circular zone of the configuration. */
data class GeofenceData(
    val latLng: LatLng,
    val radius: Float,
    val uuid: String,
    val areaName: String,
    val priority: Int,
    override val notificationText: String?,
    override val actions: List<ActionItem>?
) : NotificationData
