/*
 * Reads a task's JSON payload with Gson and maps it into a Payload of geofences plus an outer
 * zone, turning each action's type code into an Action value.
 */
package app.zones

import com.google.gson.Gson
import app.geofence.data.GsonActionData
import app.geofence.data.GsonConfigurationData
import params.Action
import params.ActionItem
import params.GeofenceData
import params.LatLng
import params.OuterZone
import params.Payload
import sync.RandomSource
import app.task.Task
import task.TaskHandler
class ZoneConfigParser(val gson: Gson, val randomGenerator: RandomSource) : TaskHandler<Payload> {

    override fun run(task: Task): Payload {
        val gsonPayload: GsonConfigurationData =
            gson.fromJson(task.payload!!, GsonConfigurationData::class.java)
        val geofences = gsonPayload.geofences.map {
            GeofenceData(
                LatLng(it.latitude, it.longitude),
                it.radius,
                randomGenerator.nextUuid(),
                it.areaName,
                it.priority,
                it.notificationText,
                convertActions(it.actions)
            )

        }

        val outerZone =
            OuterZone(
                gsonPayload.outerZone.notificationText,
                convertActions(gsonPayload.outerZone.actions)
            )
        return Payload(geofences, outerZone)
    }

    fun convertActions(gsonActions: List<GsonActionData>?): List<ActionItem>? {
        // A null action list stays null rather than becoming empty.
        return gsonActions?.map { item ->
            val actionType = Action.values().first { it.value == item.actionType }
            ActionItem(
                item.uuid,
                item.delay,
                actionType
            )
        }
    }
}
