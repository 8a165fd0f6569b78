/*
 * Turns the repository's entered stream into Unit signals, one per emitted list that is empty;
 * non-empty lists are dropped by ListFilter.EMPTY before the mapper runs.
 */
package app.monitor

import configuration.ConfigurationRepository
import geofence.event.ResultMapper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class ListEmptyWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeEmptyList(): Observable<Unit> {
        return repo.getStreams().observeEntered().filter(ListFilter.EMPTY).map(ResultMapper.UNIT_LIST_FIRST as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observeEmptyList()
}
