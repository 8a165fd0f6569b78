package pl.solberia.geofencing.zones

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.location.LocationManager
import app.geofence.handlers.ForceLocationReceiver
import com.google.android.gms.location.Geofence
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.solberia.geofencing.App
import pl.solberia.geofencing.TestSupport
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.TestSupport.grantLocation
import pl.solberia.geofencing.TestSupport.marshall
import pl.solberia.geofencing.TestSupport.settle
import pl.solberia.geofencing.receiver.TransitionsReceiver
import pl.solberia.geofencing.service.ActionsJobService
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ResponseStatus
import stubs.mdm.MdmStandInService

/** The zone tests' share: the MDM, a stored configuration, and what Play services and JobScheduler deliver. */
object ZonesSupport {

    /** Office (priority 1) overlaps Desk (priority 2); the outer zone has no actions (README's format). */
    const val CONFIG = """{"geofences": [
        {"name": "Office", "priority": 1, "latitude": 52.23, "longitude": 21.01, "radius": 150,
         "notificationText": "In the office", "actions": [{"uuid": "a-lock", "delay": 60000, "actionType": "lock"},
                                                         {"uuid": "a-notify", "delay": 0, "actionType": "notify"}]},
        {"name": "Desk", "priority": 2, "latitude": 52.2301, "longitude": 21.0101, "radius": 20,
         "notificationText": "At the desk", "actions": [{"uuid": "a-wipe", "delay": 5000, "actionType": "wipe"}]}],
      "outerZone": {"notificationText": "Outside", "actions": []}}"""

    const val ENTER = Geofence.GEOFENCE_TRANSITION_ENTER
    const val EXIT = Geofence.GEOFENCE_TRANSITION_EXIT
    const val ZONE_NOTIFICATION = 85772
    const val LOCATION_NOTIFICATION = 85773
    const val ZONE_CHANGED = "profile.geofencing.zone.changed"
    const val SYNC_ACTIONS = "profile.geofencing.sync.actions"

    /** The MDM stores CONFIG as it does: the profile.geofencing.add command. */
    fun store(mdm: MdmStandInService) {
        mdm.sendCommand(app.packageName, ImmutableRequest(1, "profile.geofencing.add", CONFIG))
        settle()
    }

    /** The MDM with CONFIG stored while location is on and permitted. */
    fun stored() = TestSupport.installMdm(ResponseStatus.SUCCESS).also { grantLocation(); store(it) }

    /** A receiver injected by App: its fields reach the app's repository, zone state and action store. */
    fun graph() = TransitionsReceiver().also { (app as App).androidInjector().inject(it) }

    fun coordinator() = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
        .filterIsInstance<ForceLocationReceiver>().single().controller.handleGpsState

    fun applied(): String = graph().controller.handleTransition.handleNewGeofence.repo.fetchCurrentApplied()

    /** The PendingIntent the geofences were registered with, or null. */
    fun registered(): PendingIntent? = PendingIntent.getBroadcast(app, 0, Intent(app, TransitionsReceiver::class.java),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)

    /** Play services' transition broadcast for the named zones: fills in the registered PendingIntent. */
    fun transition(type: Int, vararg zones: String) {
        val geofences = graph().mapper.repo.getGeofences()!!
        val list = ArrayList(zones.map { name -> marshall(geofences.first { it.areaName == name }.uuid) })
        send(Intent().putExtra("com.google.android.location.intent.extra.transition", type)
            .putExtra("com.google.android.location.intent.extra.geofence_list", list))
    }

    /** Play services' error broadcast (GeofenceStatusCodes). */
    fun error(code: Int) = send(Intent().putExtra("gms_error_code", code))

    private fun send(fillIn: Intent) {
        registered()!!.send(app, 0, fillIn)
        settle()
    }

    val jobs: JobScheduler get() = app.getSystemService(JobScheduler::class.java)!!

    /** Starts ActionsJobService as JobScheduler does when the job comes due. */
    fun runJob(job: JobInfo): ActionsJobService = Robolectric.buildService(ActionsJobService::class.java).create().get().also {
        it.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
        settle()
    }

    fun notification(id: Int): String? = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Location switched in the system settings; Android broadcasts the mode change. */
    fun setLocation(enabled: Boolean) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(enabled)
        settle()
    }

    fun requests(mdm: MdmStandInService, cmd: String) = mdm.requests().filter { it.cmd == cmd }

    /** The last zone.changed payload, {date, from, to}. */
    fun lastZoneChange(mdm: MdmStandInService): JsonObject =
        JsonParser.parseString(requests(mdm, ZONE_CHANGED).last().payload).asJsonObject
}
