package app.messenger

import app.velririo.ActionAdapter
import app.geofence.data.DispatchingCallback
import app.apps.BaseRealm
import app.envelope.ResponseEnvelope
import pl.solberia.messenger.data.ImmutableRequest

object ResponseRouter {

    val responseRelay = j3.a_2<ResponseEnvelope>()

    fun responsesFor(
        request: ImmutableRequest,
        apps: BaseRealm
    ): n3.k_2<ResponseEnvelope> {
        return responseRelay
            .filter(DispatchingCallback(apps, 3))
            .filter(ActionAdapter(request, 3))
    }

}
