/*
 * Sends the stored configuration snapshot to the applied-actions API, and syncApplications does
 * nothing when no snapshot is saved.
 */
package app.sync

import backend.AppliedApi
import config.ConfigurationRepository
class AppliedAppsSync(val repo: ConfigurationRepository,
                      val api: AppliedApi) {

    fun syncApplications() {
        repo.getSnapshot()?.let(api::applyActions)
    }
}
