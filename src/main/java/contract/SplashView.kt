/*
 * A splash screen that has a single route onward, to the geofence screen.
 */
package contract

interface SplashView {
    fun navigateToGeofence()
}
