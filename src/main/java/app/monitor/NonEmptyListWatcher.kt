package app.monitor

import configuration.ConfigurationRepository
import geofence.event.ResultMapper
import n3.k_2

class NonEmptyListWatcher(private val repo: ConfigurationRepository) {
    fun observeNonEmptyList(): k_2<Unit> {
        // Only lists with at least one element satisfy NOT_EMPTY's predicate.
        return repo.observe().list().e(ListFilter.NOT_EMPTY).i(ResultMapper.UNIT_LIST_SECOND)
    }
}
