/*
 * Undefined-zone screen: LandingView navigation plus description, location-error, refresh and
 * no-GPS controls.
 */
package zone

import chain.LandingView

interface UndefinedZoneView : LandingView {
    fun hideDescription()
    fun showLocationError()
    fun enableRefresh()
    fun showNoGpsState()
}
