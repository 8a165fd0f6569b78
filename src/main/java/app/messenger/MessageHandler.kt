/*
 * Receives Messenger messages on the Handler's thread and routes them by payload type. An
 * ImmutableRequest under "message" is wrapped with the "from" sender into a RequestEnvelope for
 * RequestBus. An ImmutableResponse becomes a ResponseEnvelope on ResponseRouter.responseRelay, and
 * any other payload is dropped.
 */
package app.messenger

import android.os.Handler
import android.os.Message
import app.envelope.RequestEnvelope
import app.envelope.ResponseEnvelope
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ImmutableResponse

class MessageHandler : Handler() {
    @Suppress("DEPRECATION")
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // runCatching swallows every failure, such as a missing "from" string hitting !! or a
        // payload that cannot be unparcelled, so a bad message never reaches the looper.
        runCatching {
            msg.data.let {
                // The Bundle needs this app's class loader to unparcel its own Parcelable payload
                // types.
                it.classLoader = MessageHandler::class.java.classLoader
                when (val message = it.get("message")) {
                    is ImmutableRequest -> {
                        RequestEnvelope(it.getString("from")!!, message).let { envelope ->
                            // Keep the request for a later subscriber when nobody listens yet
                            if (!RequestBus.requestRelay.hasObservers()) {
                                RequestBus.pendingRequest = envelope
                            }
                            RequestBus.requestRelay.accept(envelope)
                        }
                    }
                    is ImmutableResponse -> {
                        ResponseEnvelope(it.getString("from")!!, message).let {
                            ResponseRouter.responseRelay.accept(it)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
