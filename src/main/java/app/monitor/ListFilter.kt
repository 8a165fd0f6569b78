package app.monitor

import app.geofence.domain.ConfigurationData as TaskEntity
import io.reactivex.rxjava3.functions.Predicate as d_2

enum class ListFilter(private val predicate: (Any) -> Boolean) : d_2<Any> {
    EMPTY({ list -> (list as List<*>).isEmpty() }),
    NOT_EMPTY({ list -> !(list as List<*>).isEmpty() }),
    HAS_ACTION({ taskEntity -> (taskEntity as TaskEntity).applied != null });

    override fun test(t: Any): Boolean {
        // Null input throws here before any predicate runs, and wrong types throw
        // ClassCastException.
        return predicate(t!!)
    }
}
