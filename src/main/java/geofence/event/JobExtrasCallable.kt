/*
 * Returns, by kind, the owner's nearest entered geofence or the "extraKey" string from job extras,
 * which is null when the parameters or extras are absent.
 */
package geofence.event

import android.app.job.JobParameters
import java.util.concurrent.Callable

class JobExtrasCallable(private val target: Any?, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            0 -> (target as GeofenceEventHandler).nearestGeofence()
            else -> (target as JobParameters?)?.extras?.getString("extraKey")
        }
    }
}
