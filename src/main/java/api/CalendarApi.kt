package api

/** The clock. */
class CalendarApi {
    fun timestamp(): Long = System.currentTimeMillis()
}
