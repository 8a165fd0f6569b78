package app.monitor

import app.geofence.domain.ConfigurationData as ActionEntity
import app.geofence2.MdmAppChecker
import io.reactivex.rxjava3.functions.Predicate as d_2

/**
 * Casts are unchecked, so input of the wrong type throws ClassCastException.
 */
enum class ActionFilter(private val predicate: (Any?) -> Boolean) : d_2<Any> {
    NULL_APPLIED({ action ->
        action as ActionEntity
        action.applied == null
    }), MANAGER_PACKAGE({ packageName -> (packageName as String?) == MdmAppChecker.MDM_PACKAGE_NAME });

    override fun test(t: Any): Boolean {
        return predicate(t)
    }
}
