package app.messenger

import api.CalendarApi

/**
 * Collects one zone change: calendarName is the zone before the transition, calendarTitle the zone
 * after it.
 */
class CalendarHolder(val calendarApi: CalendarApi) {

    var calendarName: String? = null

    var calendarTitle: String? = null
}
