/*
 * Records the geofences that triggered a transition together with its TransitionType.
 */
package geofence.event

import app.geofence.domain.GeofenceData
class SuccessfulEventData constructor(val triggeringGeofences: List<GeofenceData>,
                                      val transitionType: TransitionType) : EventData() {

    override fun toString(): String {
        return "SuccessfulEventData(triggeringGeofences=$triggeringGeofences, transitionType=$transitionType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessfulEventData) return false

        // The list comparison is element by element and in order, so the same geofences in a
        // different order are not equal.
        if (triggeringGeofences != other.triggeringGeofences) return false
        if (transitionType != other.transitionType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = triggeringGeofences.hashCode()
        // The multiplier 31 mixes the list hash with the transition hash, which keeps hashCode
        // consistent with equals.
        result = 31 * result + transitionType.hashCode()
        return result
    }
}
