/*
 * Drives the app's secondary screens through Robolectric activities: the MDM download button, the
 * EULA opened from the options menu, the permissions screen that asks for each location permission
 * in turn, and the manage-space screen. The manage-space screen's clear-data choice follows
 * whether a configuration is stored. MDM commands sent through ScreenSupport.command change the
 * stored configuration while the screens are open, and settle lets them catch up before each
 * check.
 */
package pl.solberia.geofencing.screens

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.R
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.TestSupport.installMdm
import pl.solberia.geofencing.TestSupport.launch
import pl.solberia.geofencing.TestSupport.screen
import pl.solberia.geofencing.TestSupport.settle
import pl.solberia.geofencing.TestSupport.texts
import pl.solberia.geofencing.receiver.TransitionsReceiver
import pl.solberia.geofencing.screens.ScreenSupport.ADD
import pl.solberia.geofencing.screens.ScreenSupport.DEL
import pl.solberia.geofencing.screens.ScreenSupport.command
import pl.solberia.geofencing.screens.ScreenSupport.menuItem
import pl.solberia.messenger.data.ResponseStatus.SUCCESS
import pl.solberia.geofencing.view.EulaActivity
import pl.solberia.geofencing.view.ManageSpaceActivity
import pl.solberia.geofencing.view.managespace.ClearDataAllowedFragment
import pl.solberia.geofencing.view.managespace.ClearDataDisallowedFragment
import pl.solberia.geofencing.view.permissions.PermissionsFragment

@RunWith(AppTestRunner::class)
class MoreScreensTest {

    @Test
    fun downloadMdmOpensItsStorePageOrShowsTheError() {
        // No MDM is installed in this test, so the screen launch reaches offers the download
        // button.
        val screen = screen(launch())
        val download = screen.requireView().findViewById<View>(R.id.downloadMdm)
        download.performClick()
        settle(100)
        // The first click starts a view intent for the MDM's store page.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=pl.solberia.progetmdm", store.dataString)
        // No store app can open it.
        settle(1000)
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent no
        // activity resolves, as on a device without a store app. The screen should then show the
        // error text.
        shadowOf(app).checkActivities(true)
        download.performClick()
        settle(100)
        // texts collects only visible, non-empty TextViews. The result is exactly the error text
        // followed by the button label.
        assertEquals(listOf(app.getString(R.string.download_mdm_error), app.getString(R.string.download_mdm)), texts(screen))
    }

    @Test
    fun moreMenuOpensTheEulaWhoseBackArrowClosesIt() {
        val activity = launch()
        menuItem(activity, R.id.eula)
        // The EULA is built from the intent the menu item started, so it receives whatever extras
        // the menu put there.
        val eula = Robolectric.buildActivity(EulaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.eula_title), eula.findViewById<TextView>(R.id.toolbarInfo).text.toString())
        eula.findViewById<View>(R.id.back).performClick()
        assertTrue(eula.isFinishing)
    }

    @Test
    fun permissionsScreenAsksForEachMissingPermissionAndThenAppliesTheConfiguration() {
        val mdm = installMdm(SUCCESS)
        val activity = launch()
        command(mdm, ADD)
        // FLAG_NO_CREATE returns null unless a matching broadcast PendingIntent to
        // TransitionsReceiver already exists. That shows whether geofences were registered with
        // it.
        fun geofences() = PendingIntent.getBroadcast(app, 0, Intent(app, TransitionsReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        // The configuration is stored after add, but without location permission nothing is
        // registered yet.
        assertNull(geofences())
        menuItem(activity, R.id.permissions)
        val screen = screen(activity) as PermissionsFragment
        // The second visible text carries the permission status.
        assertEquals(app.getString(R.string.location_permission_missing), texts(screen)[1])
        // Each click asks for exactly one permission: fine location first, then background
        // location.
        for (permission in listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            screen.requireView().findViewById<View>(R.id.grantPermissions).performClick()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(permission), request.requestedPermissions.toList())
            shadowOf(app).grantPermissions(permission)
            // Android's answer to the request (Activity.dispatchActivityResult for permissions).
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
            settle(300)
        }
        // Once both permissions are granted, the status text changes and the button is disabled.
        assertEquals(app.getString(R.string.permissions_granted), texts(screen)[1])
        assertFalse(screen.requireView().findViewById<View>(R.id.grantPermissions).isEnabled)
        // Granting the last permission registers the stored configuration, so the PendingIntent
        // now exists.
        assertNotNull(geofences())
    }

    @Test
    fun manageSpaceClearsDataOnlyWhileNoConfigurationIsStored() {
        // SUCCESS makes the MDM answer the app's own requests, which the command helper relies on.
        val mdm = installMdm(SUCCESS)
        val activity = Robolectric.buildActivity(ManageSpaceActivity::class.java).setup().get()
        settle(300)
        // With no configuration stored, clearing data is allowed.
        assertEquals(ClearDataAllowedFragment::class.java, screen(activity).javaClass)
        screen(activity).requireView().findViewById<View>(R.id.clearAppDataButton).performClick()
        // The button clears user data through ActivityManager, and Robolectric's shadow records
        // the call.
        assertTrue(shadowOf(app.getSystemService(ActivityManager::class.java)).isApplicationUserDataCleared)
        command(mdm, ADD)
        // The open screen switches to the disallowed one after add and back after del, without the
        // activity being reopened.
        assertEquals(ClearDataDisallowedFragment::class.java, screen(activity).javaClass)
        command(mdm, DEL)
        assertEquals(ClearDataAllowedFragment::class.java, screen(activity).javaClass)
        command(mdm, ADD)
        // A newly opened activity also starts on the disallowed screen while a configuration is
        // stored, so the choice does not depend on seeing the change live.
        val opened = Robolectric.buildActivity(ManageSpaceActivity::class.java).setup().get()
        settle(300)
        assertEquals(ClearDataDisallowedFragment::class.java, screen(opened).javaClass)
    }
}
