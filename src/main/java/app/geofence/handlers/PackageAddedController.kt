/*
 * Carries the event bus whose addedPackages relay PackageAddedReceiver pushes to.
 */
package app.geofence.handlers

import events.EventBus
class PackageAddedController(val packageEventBus: EventBus)
