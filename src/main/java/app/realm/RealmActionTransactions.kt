package app.realm

import app.geofence.data.RealmAction
import configuration.ActionEntity
import io.realm.Realm
import q3.d_2

/**
 * Each entry serves both as a predicate and as a Realm transaction.
 */
enum class RealmActionTransactions(private val predicate: (Any?) -> Boolean) : Realm.Transaction,
    d_2<Any> {
    RESET_ALL({ packageName -> (packageName as String?) == "com.example.devicepolicy" }),
    APPLIED_PACKAGE({ action -> (action as ActionEntity).applied != null }),
    HAS_PACKAGE({ packageName -> (packageName as String?) == "com.example.devicepolicy" });

    override fun c(t: Any?): Boolean {
        return predicate(t)
    }

    // Every entry runs the same transaction: it resets the applied flag of all actions
    override fun execute(realm: Realm) {
        val query = realm.where(RealmAction::class.java)
        query.b("applied")
        // A null findAll() result throws here, inside the running transaction.
        for (action in query.findAll()!!) {
            action.applied = false
        }
    }
}
