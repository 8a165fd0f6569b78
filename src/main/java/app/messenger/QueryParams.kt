package app.messenger

/**
 * The zone change sent to the MDM: date, the zone left (label) and the zone entered (extra).
 */
data class QueryParams(val timestamp: Long, val label: String?, val extra: String?)
