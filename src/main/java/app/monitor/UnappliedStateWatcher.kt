package app.monitor

import configuration.ConfigurationRepository
import keystore.ResultMapper
import n3.k_2
import io.reactivex.rxjava3.functions.Function

class UnappliedStateWatcher(private val repo: ConfigurationRepository) {
    @Suppress("UNCHECKED_CAST")
    fun observeUnapplied(): k_2<Unit> {
        // Only actions whose applied value is null satisfy NULL_APPLIED's predicate.
        return repo.getStreams().observeConfiguration().filter(ActionFilter.NULL_APPLIED).map(ResultMapper.CONSUME_EVENT as Function<Any, Unit>)
    }

    /** What the status screens subscribe to. */
    fun listen() = observeUnapplied()
}
