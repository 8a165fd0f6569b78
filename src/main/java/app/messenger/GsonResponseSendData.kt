/*
 * Pairs a response record, which already holds its originating request, with sender and receiver
 * for one JSON entry.
 */
package app.messenger

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class GsonResponseSendData(
    @SerializedName("response") val response: GsonResponseData,
    @SerializedName("from") val from: String,
    @SerializedName("to") val to: String
)
