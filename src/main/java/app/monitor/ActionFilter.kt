/*
 * RxJava predicates whose test runs the entry's lambda: NULL_APPLIED passes configuration items
 * with null applied, MANAGER_PACKAGE passes only the manager package name.
 */
package app.monitor

import app.geofence.domain.ConfigurationData
import app.geofence.MdmAppChecker
import io.reactivex.rxjava3.functions.Predicate
enum class ActionFilter(private val predicate: (Any?) -> Boolean) : Predicate<Any> {
    NULL_APPLIED({ action ->
        action as ConfigurationData
        action.applied == null
    }), MANAGER_PACKAGE({ packageName -> (packageName as String?) == MdmAppChecker.MDM_PACKAGE_NAME });

    override fun test(t: Any): Boolean {
        return predicate(t)
    }
}
