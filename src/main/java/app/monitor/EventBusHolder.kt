package app.monitor

import app.geofence2.EventBus

/**
 * Keeps the event bus private and declares no members that use it.
 */
class EventBusHolder(private val eventBus: EventBus)
