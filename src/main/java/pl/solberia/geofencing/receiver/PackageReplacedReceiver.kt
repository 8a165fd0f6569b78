/*
 * Broadcast receiver with an empty onReceive, so every broadcast it gets is ignored.
 */
package pl.solberia.geofencing.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PackageReplacedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
    }

}
