package app.monitor

import app.realm.RealmActionTransactions
import configuration.ConfigurationRepository
import n3.k_2

class AppliedStateWatcher(private val repo: ConfigurationRepository) {
    fun observeApplied(): k_2<Unit> {
        // Only actions whose applied value is non-null satisfy APPLIED_PACKAGE's predicate.
        return repo.observe().actions().e(RealmActionTransactions.APPLIED_PACKAGE).i(StateMapper.APPLIED)
    }
}
