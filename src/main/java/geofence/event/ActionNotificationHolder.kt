package geofence.event

import u5.ActionNotification
/**
 * Holds one action notification; the reference cannot be reassigned.
 */
class ActionNotificationHolder(val actionNotification: ActionNotification)
