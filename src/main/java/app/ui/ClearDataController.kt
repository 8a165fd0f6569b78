/*
 * Bundles an applied-state watcher, a configuration repository and an ApplicationsUseCase with a
 * CompositeDisposable that collects this controller's subscriptions.
 */
package app.ui

import config.ConfigurationRepository
import app.monitor.AppliedStateWatcher
import app.sync.ApplicationsUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ClearDataController(
        val listener: AppliedStateWatcher,
        val repo: ConfigurationRepository,
        val clearAppData: ApplicationsUseCase
) {
    /**
     * Each instance holds its own subscriptions.
     */
    val disposables = CompositeDisposable()
}
