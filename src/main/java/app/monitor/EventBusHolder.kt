package app.monitor

import app.geofence.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import keystore.ResultMapper

/**
 * Tells when the MDM package is installed.
 */
class EventBusHolder(private val eventBus: EventBus) {
    @Suppress("UNCHECKED_CAST")
    fun observeMdmInstalled(): Observable<Unit> {
        // Only the exact manager package name satisfies MANAGER_PACKAGE; other installs are ignored.
        return eventBus.addedPackages.filter(ActionFilter.MANAGER_PACKAGE).map(ResultMapper.IGNORE_RESULT as Function<Any, Unit>)
    }
}
