package app.sync

import api.AppliedApi
import app.geofence.domain.ConfigurationRepository

class AppliedAppsSync(val repo: ConfigurationRepository,
                      val api: AppliedApi) {

    fun syncApplications() {
        // Does nothing when there is no pending configuration (null).
        repo.getSnapshot()?.let(api::applyActions)
    }
}
