package keystore

/** Alias of the app's key pair in the Android key store. */
const val ENCRYPTION_ALIAS = "Solberia Geofencing Alias"
