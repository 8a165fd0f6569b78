package geofence.event

import app.messenger.CalendarHolder
import java.util.concurrent.Callable

/**
 * Gives back the holder it was built with.
 */
class CalendarHolderCallable(private val holder: CalendarHolder) : Callable<CalendarHolder> {

    override fun call(): CalendarHolder = holder
}
