/*
 * Predicates over stream items: EMPTY and NOT_EMPTY expect a List and are exact opposites,
 * HAS_ACTION expects ConfigurationData with applied set.
 */
package app.monitor

import app.geofence.domain.ConfigurationData
import io.reactivex.rxjava3.functions.Predicate
enum class ListFilter(private val predicate: (Any) -> Boolean) : Predicate<Any> {
    EMPTY({ list -> (list as List<*>).isEmpty() }),
    NOT_EMPTY({ list -> !(list as List<*>).isEmpty() }),
    HAS_ACTION({ taskEntity -> (taskEntity as ConfigurationData).applied != null });

    override fun test(t: Any): Boolean {
        return predicate(t)
    }
}
