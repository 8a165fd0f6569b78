package app.velririo

import app.geofence.sync.RequestFailedMessage
import app.messenger.MessengerProtocol
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import pl.solberia.messenger.data.ImmutableRequest

/**
 * Maps a failed send of request to the error that ends the request: "Request failed" naming the
 * request, with the send failure as its cause. Kind 0 serves the send with a timeout, kind 1 the
 * one without; both end the same way.
 */
class RequestFallback(val sender: MessengerProtocol, val request: ImmutableRequest, val kind: Int) :
    Function<Throwable, CompletableSource> {

    override fun apply(error: Throwable): CompletableSource =
        Completable.error(IllegalStateException("${RequestFailedMessage()} [${request.id}|${request.cmd}]", error))
}
