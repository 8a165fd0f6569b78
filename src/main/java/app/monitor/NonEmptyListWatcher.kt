package app.monitor

import configuration.ConfigurationRepository
import geofence.event.ResultMapper
import n3.k_2
import io.reactivex.rxjava3.functions.Function

class NonEmptyListWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeNonEmptyList(): k_2<Unit> {
        // Only lists with at least one element satisfy NOT_EMPTY's predicate.
        return repo.getStreams().observeEntered().filter(ListFilter.NOT_EMPTY).map(ResultMapper.UNIT_LIST_SECOND as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observeNonEmptyList()
}
