/*
 * Enum entries act as RxJava predicates through their own lambda: RESET_ALL and HAS_PACKAGE match
 * the manager package name, APPLIED_PACKAGE passes ConfigurationData with applied set; each is
 * also a Realm.Transaction.
 */
package app.realm

import app.geofence.data.RealmAction
import app.geofence.domain.ConfigurationData
import app.geofence.MdmAppChecker
import io.realm.Realm
import io.reactivex.rxjava3.functions.Predicate

enum class RealmActionTransactions(private val predicate: (Any?) -> Boolean) : Realm.Transaction,
    Predicate<Any> {
    RESET_ALL({ packageName -> (packageName as String?) == MdmAppChecker.MDM_PACKAGE_NAME }),
    APPLIED_PACKAGE({ action -> (action as ConfigurationData).applied != null }),
    HAS_PACKAGE({ packageName -> (packageName as String?) == MdmAppChecker.MDM_PACKAGE_NAME });

    override fun test(t: Any): Boolean {
        return predicate(t)
    }

    // Every entry runs the same transaction: it resets the applied flag of all actions
    override fun execute(realm: Realm) {
        val query = realm.where(RealmAction::class.java)
        query.equalTo("applied", true)
        for (action in query.findAll()!!) {
            // Runs inside executeTransaction, so these writes commit together when execute
            // returns.
            action.applied = false
        }
    }
}
