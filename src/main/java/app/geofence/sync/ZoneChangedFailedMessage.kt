/*
 * A fixed lazy message that ResponseHandler kind 0 uses when reporting zone-change status.
 */
package app.geofence.sync

object ZoneChangedFailedMessage : () -> String {
    override fun invoke() = "Send zone changed failed"
}
