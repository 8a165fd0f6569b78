/*
 * Supplies the Notification.Builder that notifications are built from.
 */
package app.notification

import android.app.Notification

interface NotificationBuilderProvider {

    fun createBuilder(): Notification.Builder
}
