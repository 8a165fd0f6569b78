/*
 * Mirror of the empty-list watcher on the same entered stream: each non-empty list yields Unit,
 * and since the two filters are opposites a list passes exactly one of them.
 */
package app.monitor

import configuration.ConfigurationRepository
import geofence.event.ResultMapper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class NonEmptyListWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeNonEmptyList(): Observable<Unit> {
        return repo.getStreams().observeEntered().filter(ListFilter.NOT_EMPTY).map(ResultMapper.UNIT_LIST_SECOND as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observeNonEmptyList()
}
