package app.geofence.domain

/** The stored configuration at one moment; applied is null while none is stored. */
data class ConfigurationData(val applied: Payload?)
