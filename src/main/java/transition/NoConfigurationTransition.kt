package transition

import app.geofence.domain.ConfigurationRepository
import chain.LandingView

/**
 * End of the chain: no route follows it.
 */
class NoConfigurationTransition(private val repo: ConfigurationRepository) : Presenter {

    override fun show(view: LandingView) {
        if (repo.getSnapshot() == null) {
            view.navigateToNoConfiguration()
        }
    }
}
