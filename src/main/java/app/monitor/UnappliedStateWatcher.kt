/*
 * Opposite of the applied-state watcher: emits Unit for each configuration item whose applied
 * value is null, so an item passes exactly one of the two filters.
 */
package app.monitor

import configuration.ConfigurationRepository
import keystore.ResultMapper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class UnappliedStateWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeUnapplied(): Observable<Unit> {
        return repo.getStreams().observeConfiguration().filter(ActionFilter.NULL_APPLIED).map(ResultMapper.CONSUME_EVENT as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observeUnapplied()
}
