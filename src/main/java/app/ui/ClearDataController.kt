package app.ui

import app.monitor.AppliedStateWatcher
import app.sync.ApplicationsUseCase
import config.ConfigurationRepository

class ClearDataController(
        val listener: AppliedStateWatcher,
        val repo: ConfigurationRepository,
        val clearAppData: ApplicationsUseCase
) {
    /**
     * Each instance builds its own subject, constructed with 0.
     */
    val subject: o3.a_2 = o3.a_2(0)
}
