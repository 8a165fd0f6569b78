/*
 * Gson-mapped copy of a request's ID, command and nullable payload, used in JSON log records.
 */
package app.messenger

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class GsonRequestData(
    @SerializedName("id") val id: Int,
    @SerializedName("cmd") val cmd: String,
    @SerializedName("payload") val payload: String?
)
