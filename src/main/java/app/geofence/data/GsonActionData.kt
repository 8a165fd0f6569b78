package app.geofence.data

import com.google.gson.annotations.SerializedName
/* Json data parsed using Gson. */

data class GsonActionData(

    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("delay")
    val delay: Long,

    @SerializedName("actionType")
    val actionType: String)
