/*
 * Holds one relay of responses from MessageHandler and gives each caller a view filtered by a
 * DispatchingCallback for the apps and an ActionAdapter for the request.
 */
package app.messenger

import app.velririo.ActionAdapter
import app.geofence.data.DispatchingCallback
import apps.AppPackageName
import app.envelope.ResponseEnvelope
import pl.solberia.messenger.data.ImmutableRequest
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

object ResponseRouter {

    val responseRelay = PublishRelay.create<ResponseEnvelope>()

    fun responsesFor(
        request: ImmutableRequest,
        apps: AppPackageName
    ): Observable<ResponseEnvelope> {
        // A PublishRelay keeps no history, so only responses arriving after subscription are seen.
        return responseRelay
            .filter(DispatchingCallback(apps, 3))
            .filter(ActionAdapter(request, 3))
    }

}
