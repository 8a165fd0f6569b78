/*
 * Shows a notification with the given text and removes it again.
 */
package app.notification

interface ActionNotification {

    fun show(message: String)

    fun cancel()
}
