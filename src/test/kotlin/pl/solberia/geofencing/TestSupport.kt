package pl.solberia.geofencing

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.messenger.ServiceCallbacks
import com.google.android.gms.location.Geofence
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.solberia.geofencing.service.MdmMessengerService
import pl.solberia.geofencing.view.splash.SplashActivity
import pl.solberia.messenger.data.ResponseStatus
import stubs.mdm.MdmStandInService

/** What the tests and the start command share: the host's part, as Android would play it. */
object TestSupport {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper while background work (io threads, debounces) settles. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Installs the MDM stand-in's package, lets each side bind the other's messenger service and
     * sends the package-added broadcast Android sends. Under Robolectric the binds App made before
     * connected to no service (a Messenger with no binder) where Android fails them: they are
     * dropped as Android reports a lost service, and App binds the stand-in again. Like Android,
     * unbindService calls no onServiceDisconnected (Robolectric's default does). From then on the
     * stand-in answers the app's requests with answerStatus (none while it is null).
     */
    fun installMdm(answerStatus: ResponseStatus? = null): MdmStandInService {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        val earlier = shadowOf(app).boundServiceConnections.filterIsInstance<ServiceCallbacks>()
        val mdm = Robolectric.buildService(MdmStandInService::class.java).create().get()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = MdmStandInService.PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = MdmStandInService.PACKAGE }
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(MdmStandInService.ACTION).setPackage(MdmStandInService.PACKAGE),
            ComponentName(MdmStandInService.PACKAGE, MdmStandInService::class.java.name), mdm.onBind(null))
        val appService = Robolectric.buildService(MdmMessengerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(MdmStandInService.ACTION).setPackage(app.packageName),
            ComponentName(app, MdmMessengerService::class.java), appService.onBind(null))
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MdmStandInService.PACKAGE)))
        earlier.forEach { it.onServiceDisconnected(null) }
        settle()
        mdm.answerStatus = answerStatus
        return mdm
    }

    /** The user grants the location permissions the app asks for. */
    fun grantLocation() =
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /** A triggering geofence as Play services' list extra carries it: the geofence's parcel, marshalled. */
    fun marshall(uuid: String): ByteArray {
        val geofence = Geofence.Builder().setRequestId(uuid).setCircularRegion(52.23, 21.01, 150f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT).build()
        val parcel = Parcel.obtain()
        (geofence as Parcelable).writeToParcel(parcel, 0)
        return parcel.marshall().also { parcel.recycle() }
    }

    /** Launches SplashActivity and the activity it starts; returns the latter. */
    fun launch(): FragmentActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<FragmentActivity>
        val activity = Robolectric.buildActivity(type, next).setup().get()
        settle()
        return activity
    }

    /** The status screen the navigation host shows. */
    fun screen(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.first()

    /** The texts a screen shows. */
    fun texts(fragment: Fragment): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: android.view.View) {
            if (view is TextView && view.visibility == android.view.View.VISIBLE && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        fragment.view?.let(::walk)
        return texts
    }
}
