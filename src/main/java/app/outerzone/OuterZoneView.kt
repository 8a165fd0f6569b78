/*
 * Outer-zone screen calls that its presenter makes through errorCallback.
 */
package app.outerzone

import chain.LandingView

interface OuterZoneView : LandingView {
    fun showRefreshError()
    fun hideDescription()
    fun showGpsAvailable()
    fun showNoGps()
}
