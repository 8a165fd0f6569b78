package app.geofence.data

import com.google.gson.annotations.SerializedName
/* Json data parsed using Gson. */


data class GsonZoneTransition(

    @SerializedName("date")
    val date: Long?,

    @SerializedName("from")
    val previousZoneName: String?,

    @SerializedName("to")
    val currentZoneName: String?)
