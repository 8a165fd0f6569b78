/*
 * Top-level configuration parsed by Gson: every geofence plus the single outer zone.
 */
package app.geofence.data

import com.google.gson.annotations.SerializedName
data class GsonConfigurationData(

    @SerializedName("geofences")
    val geofences: List<GsonCircularGeofenceData>,

    @SerializedName("outerZone")
    val outerZone: GsonOuterZoneData)
