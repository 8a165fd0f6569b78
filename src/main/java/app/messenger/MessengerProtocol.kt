package app.messenger

import app.geofence.handlers.DeferredEventFactory
import apps.AppPackageName
import geofence.event.GeofenceSupplier
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Supplier
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ImmutableResponse

/**
 * The messenger transport to one recipient app: sends requests and responses as Messages on the
 * recipient's Messenger (binding first when no connection is held) and hands back the responses
 * to a request.
 */
class MessengerProtocol(
    val recipient: AppPackageName,
    val connectionManager: MessengerClient,
    val logger: MessageCallback
) {

    init {
        // Bind the recipient now and keep the connection (rebinding after it is lost)
        connectionManager.notifyRecipients(recipient.packageName)
    }

    /**
     * Sends the request; completes once it is handed to the recipient's Messenger.
     */
    fun sendRequest(request: ImmutableRequest): Completable =
        Completable.defer(DeferredEventFactory(this, request, 1))

    /**
     * Sends the request, then emits the recipient's responses to it (same request id, sent by the
     * recipient package). With timeoutSeconds, sending and waiting fail with a TimeoutException
     * after that many seconds.
     */
    @Suppress("UNCHECKED_CAST")
    fun sendRequest(request: ImmutableRequest, timeoutSeconds: Long?): Observable<ImmutableResponse> =
        Observable.defer(GeofenceSupplier(timeoutSeconds, this, request, 1) as Supplier<ObservableSource<ImmutableResponse>>)

    /**
     * Sends the response to a request of the recipient.
     */
    fun sendResponse(response: ImmutableResponse): Completable =
        Completable.defer(DeferredEventFactory(this, response, 1))
}
