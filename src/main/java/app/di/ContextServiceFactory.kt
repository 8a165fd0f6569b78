/*
 * Builds one of four objects chosen by kind: a TaskScheduler, the holder's ContentResolver, a
 * UuidGenerator or a ForceLocationReceiver. The holder's expected type changes with kind. Kind 1
 * needs a ContextHolder, the default branch needs a Provider of GpsController, and kinds 0 and 2
 * need only a non-null value.
 */
package app.di

import app.geofence.handlers.ForceLocationReceiver
import app.geofence.handlers.GpsController
import app.geofence.sync.UuidGenerator
import app.schedule.TaskScheduler
import java.util.Objects
import javax.inject.Provider
class ContextServiceFactory (private val holder: Any,
                             private val kind: Int)  : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> {
                Objects.requireNonNull(holder)
                TaskScheduler()
            }
            1 -> {
                // The resolver is handed on as is, and NullPointerException with the message is
                // thrown if it is null.
                val contentResolver = (holder as ContextHolder).context.contentResolver
                Objects.requireNonNull(contentResolver, "Cannot return null from a non-@Nullable @Provides method")!!
            }
            2 -> {
                Objects.requireNonNull(holder)
                UuidGenerator()
            }
            // for other kinds the holder is the provider of the GPS controller
            else -> ForceLocationReceiver((holder as Provider<*>).get() as GpsController)
        }
    }
}
