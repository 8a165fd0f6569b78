package app.geofence.data

import com.google.gson.annotations.SerializedName
/* Json data parsed using Gson. */


data class GsonOuterZoneData(

    @SerializedName("notificationText")
    val notificationText: String?,

    @SerializedName("actions")
    val actions: List<GsonActionData>?)
