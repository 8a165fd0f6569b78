/*
 * Location queries and an update request; ConfigurationStoreApi checks isLocationEnabled first.
 */
package api

interface ConfigurationApi {

    fun requestLocationUpdate()

    fun isLocationAvailable(): Boolean

    fun isLocationEnabled(): Boolean

    fun hasLocationPermission(): Boolean
}
