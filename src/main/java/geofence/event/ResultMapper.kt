package geofence.event

import io.reactivex.rxjava3.functions.Function
import kotlin.Unit
import q5.GeofenceData
import x6.ResponseWrapper
class ResultMapper(private val kind: Int) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> o as GeofenceData
            // Kinds 1 and 2 discard their input.
            1 -> Unit
            2 -> Unit
            else -> (o as ResponseWrapper).response
        }
    }

    companion object {
        val IDENTITY_GEOFENCE = ResultMapper(0)
        val UNIT_LIST_FIRST = ResultMapper(1)
        val UNIT_LIST_SECOND = ResultMapper(2)
        /**
         * Kind 3 unwraps the ResponseWrapper value and does not cast to GeofenceData.
         */
        val GEOFENCE_DATA = ResultMapper(3)
    }
}
