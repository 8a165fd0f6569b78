/*
 * Pairs the geofence event handler with the logger that records failed transition events.
 */
package app.geofence.handlers

import log.Logger
import geofence.event.GeofenceEventHandler

class TransitionController(val handleTransition: GeofenceEventHandler, val logger: Logger)
