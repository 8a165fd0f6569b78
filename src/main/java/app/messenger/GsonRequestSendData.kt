/*
 * Wraps a request record with its sender and receiver, so each logged request becomes one JSON
 * entry.
 */
package app.messenger

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class GsonRequestSendData(
    @SerializedName("request") val request: GsonRequestData,
    @SerializedName("from") val from: String,
    @SerializedName("to") val to: String
)
