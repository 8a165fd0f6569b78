package pl.solberia.geofencing.screens

import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.ConfigurationApi
import app.geofence.data.RealmCircularGeofenceData
import app.sync.RequestRegistrar
import com.google.android.gms.location.Geofence
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import pl.solberia.geofencing.R
import pl.solberia.geofencing.TestSupport
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.TestSupport.grantLocation
import pl.solberia.geofencing.TestSupport.marshall
import pl.solberia.geofencing.TestSupport.screen
import pl.solberia.geofencing.TestSupport.settle
import pl.solberia.geofencing.receiver.TransitionsReceiver
import pl.solberia.geofencing.view.inzone.InnerZoneFragment
import pl.solberia.geofencing.view.outerzone.OuterZoneFragment
import pl.solberia.geofencing.view.undefinedzone.UndefinedZoneFragment
import pl.solberia.messenger.data.ImmutableRequest
import stubs.mdm.MdmStandInService

/** The host's part for the screen tests: the MDM, Play services and the location switch. */
object ScreenSupport {

    const val ADD = "profile.geofencing.add"
    const val DEL = "profile.geofencing.del"

    private const val CONFIGURATION = """{"geofences": [{"name": "Office", "priority": 1, "latitude": 52.23,
        "longitude": 21.01, "radius": 150, "notificationText": "In the office", "actions": []}],
        "outerZone": {"notificationText": "Outside", "actions": []}}"""

    /** Android removes the MDM package. */
    fun removeMdm() {
        shadowOf(app.packageManager).removePackage(MdmStandInService.PACKAGE)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + MdmStandInService.PACKAGE)))
        settle(2500)
    }

    private var lastId = 0

    /** The MDM sends ADD (README's configuration format) or DEL; waits out the screens' debounce. */
    fun command(mdm: MdmStandInService, type: String) {
        mdm.sendCommand(app.packageName, ImmutableRequest(++lastId, type, if (type == ADD) CONFIGURATION else null))
        settle(2500)
    }

    /** Play services reports Geofence.GEOFENCE_TRANSITION_ENTER or _EXIT of the stored zone. */
    fun transition(type: Int) {
        val uuid = Realm.getDefaultInstance().use { it.where(RealmCircularGeofenceData::class.java).findFirst()!!.uuid!! }
        app.sendBroadcast(Intent(app, TransitionsReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", type)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(marshall(uuid))))
        settle(2500)
    }

    /** The user switches location on or off; Android tells the app. */
    fun location(on: Boolean) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(on)
        settle(300)
    }

    /**
     * With the MDM installed and the app launched: location permitted, stores a configuration,
     * enters and leaves its zone, and runs check on the undefined-, inner- and outer-zone screens.
     */
    fun onEachZoneScreen(mdm: MdmStandInService, activity: FragmentActivity, check: (Fragment) -> Unit) {
        grantLocation()
        command(mdm, ADD)
        listOf(Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_EXIT, null).forEachIndexed { i, next ->
            val screen = screen(activity)
            assertEquals(listOf(UndefinedZoneFragment::class.java, InnerZoneFragment::class.java, OuterZoneFragment::class.java)[i], screen.javaClass)
            check(screen)
            next?.let(::transition)
        }
    }

    /** Picks the item of the more menu, as a tap on it does. */
    fun menuItem(activity: FragmentActivity, id: Int) {
        activity.findViewById<View>(R.id.more)!!.performClick()
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }, 0)
        settle(300)
    }

    /** Play services' location requests as a zone screen makes them: counted, failing while fails. */
    class LocationRequests(private val real: ConfigurationApi) : ConfigurationApi by real {
        var requests = 0
        var fails = false

        override fun requestLocationUpdate() {
            requests++
            if (fails) throw IllegalStateException("no location") else real.requestLocationUpdate()
        }
    }

    /** Puts LocationRequests in front of the zone screen's location requests. */
    fun locationRequests(screen: Fragment): LocationRequests {
        val registrar = when (screen) {
            is UndefinedZoneFragment -> screen.presenter.forceLocation
            is InnerZoneFragment -> screen.presenter.forceLocation
            else -> (screen as OuterZoneFragment).presenter.forceLocation
        }
        return LocationRequests(registrar.api).also { RequestRegistrar::class.java.getDeclaredField("api").apply { isAccessible = true }.set(registrar, it) }
    }
}
