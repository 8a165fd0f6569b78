package transition

import api.ApplicationsApi
import chain.LandingView

/**
 * Head of the chain: without the MDM app nothing else matters.
 */
class NoMdmTransition(private val applicationsApi: ApplicationsApi,
                      private val next: Presenter?) : Presenter {

    override fun show(view: LandingView) {
        if (!applicationsApi.isMdmAppInstalled()) {
            view.navigateToNoMdm()
        } else {
            next?.show(view)
        }
    }
}
