package app.monitor

import configuration.ConfigurationRepository
import keystore.ResultMapper
import n3.k_2

class UnappliedStateWatcher(private val repo: ConfigurationRepository) {
    fun observeUnapplied(): k_2<Unit> {
        // Only actions whose applied value is null satisfy NULL_APPLIED's predicate.
        return repo.observe().actions().e(ActionFilter.NULL_APPLIED).i(ResultMapper.CONSUME_EVENT)
    }
}
