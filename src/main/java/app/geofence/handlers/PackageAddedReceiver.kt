/*
 * Pushes the package name from an added-package broadcast's data URI, the part after the scheme,
 * onto the event bus; intents lacking data or that part are ignored.
 */
package app.geofence.handlers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PackageAddedReceiver(val controller: PackageAddedController) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.data?.encodedSchemeSpecificPart?.let {
            controller.packageEventBus.addedPackages.accept(it)
        }
    }
}
