package app.messenger

import app.velririo.ActionAdapter
import app.geofence.data.DispatchingCallback
import apps.AppPackageName as BaseRealm
import app.envelope.ResponseEnvelope
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import pl.solberia.messenger.data.ImmutableRequest

object ResponseRouter {

    val responseRelay: PublishRelay<ResponseEnvelope> = PublishRelay.create()

    fun responsesFor(
        request: ImmutableRequest,
        apps: BaseRealm
    ): Observable<ResponseEnvelope> {
        return responseRelay
            .filter(DispatchingCallback(apps, 3))
            .filter(ActionAdapter(request, 3))
    }

}
