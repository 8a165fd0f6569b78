package geofence.event

/**
 * What a transition Intent carries: SuccessfulEventData or ErrorEventData.
 */
abstract class EventData
