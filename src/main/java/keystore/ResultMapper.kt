/*
 * Maps results by type: 0 turns a String into its bytes in Kotlin's default UTF-8, while 1 and any
 * other type discard the value and return Unit.
 */
package keystore

import io.reactivex.rxjava3.functions.Function

class ResultMapper(val type: Int) : Function<Any, Any> {

    override fun apply(data: Any)
            = when(type) {
        0 ->
            (data as String).toByteArray()
        1 ->
            Unit
        else ->
            Unit
    }

    companion object {
        val TO_BYTES = ResultMapper(0)
        val CONSUME_EVENT = ResultMapper(1)
        val IGNORE_RESULT = ResultMapper(2)
    }

}
