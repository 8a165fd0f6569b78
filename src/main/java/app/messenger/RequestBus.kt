package app.messenger

import app.envelope.RequestEnvelope
import com.jakewharton.rxrelay3.PublishRelay

/**
 * The requests the MDM sends to this app. MessageHandler publishes each one; a request that
 * arrives while nobody listens is also kept in pendingRequest until a subscriber takes it.
 */
object RequestBus {

    val requestRelay: PublishRelay<RequestEnvelope> = PublishRelay.create()

    @Volatile
    var pendingRequest: RequestEnvelope? = null
}
