package app.monitor

import app.geofence2.EventBus
import keystore.ResultMapper
import n3.k_2

class PackageRemovedWatcher(private val eventBus: EventBus) {
    fun observePackageRemoved(): k_2<Unit> {
        // Only the exact manager package name satisfies MANAGER_PACKAGE; null never does.
        return eventBus.packageRemovedRelay.e(ActionFilter.MANAGER_PACKAGE).i(ResultMapper.IGNORE_RESULT)
    }
}
