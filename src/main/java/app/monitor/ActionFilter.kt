package app.monitor

import configuration.ActionEntity
import app.geofence2.MdmAppChecker
import q3.d_2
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
