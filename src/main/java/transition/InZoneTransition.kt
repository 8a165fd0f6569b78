package transition

import app.geofence.domain.ConfigurationRepository
import chain.LandingView

/**
 * Inner zone while at least one zone is entered.
 */
class InZoneTransition(private val repo: ConfigurationRepository,
                       private val next: Presenter?) : Presenter {

    override fun show(view: LandingView) {
        if (repo.getEnteredZones().isNotEmpty()) {
            view.navigateToInnerZone()
        } else {
            next?.show(view)
        }
    }
}
