/*
 * Emits Unit whenever the repository's configuration stream delivers an item whose applied value
 * is set; APPLIED_PACKAGE does the filtering and the mapper turns each passing item into Unit.
 */
package app.monitor

import app.realm.RealmActionTransactions
import keystore.ResultMapper
import configuration.ConfigurationRepository
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class AppliedStateWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeApplied(): Observable<Unit> {
        return repo.getStreams().observeConfiguration().filter(RealmActionTransactions.APPLIED_PACKAGE).map(ResultMapper.CONSUME_EVENT as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observeApplied()
}
