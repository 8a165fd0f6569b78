/*
 * Wraps a single ActionNotification in a read-only property so it can be passed along.
 */
package geofence.event

import app.notification.ActionNotification
class ActionNotificationHolder(val actionNotification: ActionNotification)
