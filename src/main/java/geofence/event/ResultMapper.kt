/*
 * Maps a value by kind. Kind 0 casts it to GeofenceData, kinds 1 and 2 discard the input and
 * return Unit, and any other kind takes the response out of a ResponseEnvelope. The companion
 * holds one shared instance per kind.
 */
package geofence.event

import io.reactivex.rxjava3.functions.Function
import kotlin.Unit
import app.geofence.domain.GeofenceData
import app.envelope.ResponseEnvelope
class ResultMapper(private val kind: Int) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> o as GeofenceData
            1 -> Unit
            2 -> Unit
            else -> (o as ResponseEnvelope).response
        }
    }

    companion object {
        val IDENTITY_GEOFENCE = ResultMapper(0)
        val UNIT_LIST_FIRST = ResultMapper(1)
        val UNIT_LIST_SECOND = ResultMapper(2)
        /**
         * Kind 3 unwraps the ResponseEnvelope value and does not cast to GeofenceData.
         */
        val GEOFENCE_DATA = ResultMapper(3)
    }
}
