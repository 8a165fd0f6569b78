package app.monitor

import app.realm.RealmActionTransactions
import keystore.ResultMapper
import app.geofence.domain.ConfigurationRepository
import io.reactivex.rxjava3.core.Observable as k_2
import io.reactivex.rxjava3.functions.Function

class AppliedStateWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeApplied(): k_2<Unit> {
        // Only actions whose applied value is non-null satisfy APPLIED_PACKAGE's predicate.
        return repo.getStreams().observeConfiguration().filter(RealmActionTransactions.APPLIED_PACKAGE).map(ResultMapper.CONSUME_EVENT as Function<Any, Unit>)
    }
}
