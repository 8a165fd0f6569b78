package keystore

class ResultMapper(val type: Int) : q3.c_2<Any?, Any> {

    override fun a(data: Any?)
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
