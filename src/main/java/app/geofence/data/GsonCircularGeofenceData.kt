package app.geofence.data

import com.google.gson.annotations.SerializedName
/* Json data parsed using Gson. */
data class GsonCircularGeofenceData(

    @SerializedName("name")
    val areaName: String,

    @SerializedName("priority")
    val priority: Int,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("radius")
    val radius: Float,

    @SerializedName("notificationText")
    val notificationText: String?,

    @SerializedName("actions")
    val actions: List<GsonActionData>?)
