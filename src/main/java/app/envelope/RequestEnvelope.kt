package app.envelope

import pl.solberia.messenger.data.ImmutableRequest

/**
 * A request received over the messenger, with the package that sent it ("from").
 */
data class RequestEnvelope(val packageName: String, val request: ImmutableRequest)
