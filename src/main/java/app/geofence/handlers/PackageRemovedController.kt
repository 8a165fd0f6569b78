/*
 * Carries the event bus whose removedPackages relay PackageRemovedReceiver pushes to.
 */
package app.geofence.handlers

import events.EventBus
class PackageRemovedController(val packageEventBus: EventBus)
