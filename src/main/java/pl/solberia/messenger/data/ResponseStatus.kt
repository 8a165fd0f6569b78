package pl.solberia.messenger.data

/**
 * Status of a response. ImmutableResponse parcels it by name, so the names are part of the wire.
 */
enum class ResponseStatus {
    SUCCESS,
    FAILED
}
