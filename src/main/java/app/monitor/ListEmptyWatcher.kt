package app.monitor

import configuration.ConfigurationRepository
import geofence.event.ResultMapper
import n3.k_2
import io.reactivex.rxjava3.functions.Function

class ListEmptyWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeEmptyList(): k_2<Unit> {
        // Only lists with no elements satisfy EMPTY's predicate.
        return repo.getStreams().observeEntered().filter(ListFilter.EMPTY).map(ResultMapper.UNIT_LIST_FIRST as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observeEmptyList()
}
