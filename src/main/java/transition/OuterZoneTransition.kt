package transition

import app.geofence.domain.ConfigurationRepository
import chain.LandingView

/**
 * Outer zone while a configuration is stored and the earlier routes found no entered zone and a
 * known zone state.
 */
class OuterZoneTransition(private val repo: ConfigurationRepository,
                          private val next: Presenter?) : Presenter {

    override fun show(view: LandingView) {
        if (repo.getSnapshot() != null) {
            view.navigateToOuterZone()
        } else {
            next?.show(view)
        }
    }
}
