/*
 * Declares a Boolean check for the MDM app and an app-data clear.
 */
package api

interface ApplicationsApi {

    fun isMdmAppInstalled(): Boolean

    fun clearAppData()
}
