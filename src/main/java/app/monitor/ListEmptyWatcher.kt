package app.monitor

import configuration.ConfigurationRepository
import geofence.event.ResultMapper
import n3.k_2

class ListEmptyWatcher(private val repo: ConfigurationRepository) {
    fun observeEmptyList(): k_2<Unit> {
        // Only lists with no elements satisfy EMPTY's predicate.
        return repo.observe().list().e(ListFilter.EMPTY).i(ResultMapper.UNIT_LIST_FIRST)
    }
}
