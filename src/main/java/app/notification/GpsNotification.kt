/*
 * Shows and removes a notification that takes no text from callers.
 */
package app.notification

interface GpsNotification {

    fun show()

    fun cancel()
}
