/*
 * Emits Unit each time the event bus reports a removed package whose name is exactly the manager
 * package; removals of any other package never reach the mapper.
 */
package app.monitor

import app.geofence.EventBus
import keystore.ResultMapper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class PackageRemovedWatcher(private val eventBus: EventBus) {
    @Suppress("UNCHECKED_CAST")
    fun observePackageRemoved(): Observable<Unit> {
        return eventBus.removedPackages.filter(ActionFilter.MANAGER_PACKAGE).map(ResultMapper.IGNORE_RESULT as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observePackageRemoved()
}
