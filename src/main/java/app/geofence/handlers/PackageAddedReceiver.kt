package app.geofence.handlers

import android.content.BroadcastReceiver as BaseReceiver
import android.content.Context
import android.content.Intent

class PackageAddedReceiver(val controller: PackageAddedController) : BaseReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The package URI's scheme-specific part is the package name; intents without data publish
        // nothing.
        intent.data?.encodedSchemeSpecificPart?.let {
            controller.packageEventBus.addedPackages.accept(it)
        }
    }
}
