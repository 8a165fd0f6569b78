/*
 * On any broadcast, refreshes GPS state right away, then registers a forced location request
 * subscribed on the io scheduler.
 */
package app.geofence.handlers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.schedulers.Schedulers

class ForceLocationReceiver(val controller: GpsController) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        controller.handleGpsState.refresh()
        controller.forceLocation.register().subscribeOn(Schedulers.io()).subscribe()
    }
}
