package app.envelope

import pl.solberia.messenger.data.ImmutableResponse

/**
 * A response received over the messenger, with the package that sent it ("from"). ResponseRouter
 * matches it to its request by the request id and this package.
 */
data class ResponseEnvelope(val packageName: String, val response: ImmutableResponse)
