/*
 * A no-argument supplier that returns a fixed request-failure message string.
 */
package app.geofence.sync

object RequestFailedMessage : () -> String {
    override fun invoke(): String = "Request failed"
}
