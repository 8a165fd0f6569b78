package app.monitor

import app.task.TaskEntity
import q3.d_2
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
