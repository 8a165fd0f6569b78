/*
 * Gson-mapped record of a response: its request, optional payload and status name.
 */
package app.messenger

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class GsonResponseData(
    @SerializedName("request") val request: GsonRequestData,
    @SerializedName("payload") val payload: String?,
    @SerializedName("status") val status: String
)
