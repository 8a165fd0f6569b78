/*
 * LandingView that can also report a failed download.
 */
package subscription

import chain.LandingView

interface NoMdmView : LandingView {
    fun showDownloadError()
}
