package apps

/**
 * The package name of the app the messenger transport talks to.
 */
data class AppPackageName(val packageName: String)
