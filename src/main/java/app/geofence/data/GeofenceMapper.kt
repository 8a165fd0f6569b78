/*
 * Converts stored Realm geofence, outer zone and action records into model objects, and model
 * actions back into a RealmList. Nested actions go through toActions, so a null action list stays
 * null, and a null in a required field throws.
 */
package app.geofence.data

import app.geofence.domain.GeofenceData
import model.Coordinates
import model.OuterZone
import model.ActionItem
import model.ActionType
import app.sync.RandomGenerator
import com.google.gson.Gson
import io.realm.RealmList
/**
 * Maps between Realm geofence data and model objects.
 */
class GeofenceMapper(
    @JvmField val gson: Gson,
    @JvmField val randomGenerator: RandomGenerator
) {

    /**
     * Throws if any required field is null; only notificationText and the action list may be null.
     */
    fun toGeofence(data: RealmCircularGeofenceData) = GeofenceData(
        Coordinates(data.latitude!!, data.longitude!!),
        data.radius!!,
        data.uuid!!,
        data.areaName!!,
        data.priority!!,
        data.notificationText,
        toActions(data.actions)
    )

    fun toOuterZone(data: RealmOuterZone) = OuterZone(
        data.notificationText,
        toActions(data.actions)
    )

    /**
     * Returns null rather than an empty list when there are no actions, storing each action type
     * as its value.
     */
    fun toRealmActions(actions: List<ActionItem>?): RealmList<RealmAction>? {
        if (actions.isNullOrEmpty()) {
            return null
        }
        return RealmList<RealmAction>().apply {
            actions.map { RealmAction(it.uuid, it.delay, it.type.value) }.forEach { add(it) }
        }
    }

    fun toActions(actions: List<RealmAction>?) = actions?.map {
        // Finds the ActionType whose value equals the stored string; an unknown value throws
        // NoSuchElementException.
        ActionItem(it.uuid!!, it.delay!!, ActionType.values().first { type -> type.value == it.actionType!! })
    }

    fun toGeofences(data: RealmList<RealmCircularGeofenceData>?) = data?.map {
        toGeofence(it)
    }
}
