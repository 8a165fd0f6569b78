/*
 * Kind 0 builds QueryParams from the calendar's timestamp, name and title, and returns null when
 * that throws IllegalArgumentException. Any other kind returns the owner repository's
 * configuration.
 */
package geofence.event

import java.util.concurrent.Callable
import app.messenger.CalendarHolder
import app.messenger.QueryParams

class TransitionCallable(private val target: Any, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            0 -> (target as CalendarHolder).let { calendar ->
                try {
                    QueryParams(calendar.calendarApi.timestamp(), calendar.calendarName, calendar.calendarTitle)
                } catch (ex: IllegalArgumentException) {
                    null
                }
            }
            else -> (target as GeofenceEventHandler).repo.getConfiguration()
        }
    }
}
