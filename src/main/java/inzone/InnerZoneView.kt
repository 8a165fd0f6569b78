/*
 * Inner-zone screen: LandingView navigation plus refresh-button, refresh-error and description
 * controls.
 */
package inzone

import chain.LandingView

interface InnerZoneView : LandingView {
    fun showRefreshError()
    fun hideDescription()
    fun enableRefresh()
    fun disableRefresh()
}
