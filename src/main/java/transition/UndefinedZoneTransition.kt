package transition

import app.geofence.domain.ConfigurationRepository
import app.sync.CurrentZoneStateRepo
import app.sync.ZoneState
import chain.LandingView

/**
 * Undefined zone while a configuration is stored but no transition has told the zone yet.
 */
class UndefinedZoneTransition(private val configurationRepo: ConfigurationRepository,
                              private val currentZoneStateRepo: CurrentZoneStateRepo,
                              private val next: Presenter?) : Presenter {

    override fun show(view: LandingView) {
        if (configurationRepo.getSnapshot() != null && currentZoneStateRepo.getState() == ZoneState.NO_INFO) {
            view.navigateToUndefinedZone()
        } else {
            next?.show(view)
        }
    }
}
