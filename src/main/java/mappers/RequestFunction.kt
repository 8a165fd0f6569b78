/*
 * Rx mapper from a RequestEnvelope to the ImmutableRequest it wraps, shared as one stateless
 * instance.
 */
package mappers

import app.envelope.RequestEnvelope
import io.reactivex.rxjava3.functions.Function
import pl.solberia.messenger.data.ImmutableRequest

/** Unwraps the request from its envelope. */
class RequestFunction private constructor() : Function<RequestEnvelope, ImmutableRequest> {

    override fun apply(envelope: RequestEnvelope): ImmutableRequest = envelope.request

    companion object {
        @JvmField
        val INSTANCE = RequestFunction()
    }
}
