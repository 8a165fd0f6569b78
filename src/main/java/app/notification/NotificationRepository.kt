/*
 * Record of applied action uuids, fetched as one string by FetchUseCase.
 */
package app.notification

interface NotificationRepository {

    fun fetchCurrentApplied(): String

    fun clearApplied()

    fun markApplied(uuid: String)
}
