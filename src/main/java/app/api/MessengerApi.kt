package app.api

import app.messenger.QueryParams
import app.messenger.TaskResult
import io.reactivex.rxjava3.core.Completable

/**
 * What the app sends to the MDM: zone changes, the applied-actions sync and the answers to the
 * MDM's commands.
 */
interface MessengerApi {

    fun sendTransition(transition: QueryParams): Completable

    fun applyResult(result: TaskResult): Completable

    fun syncActions(): Completable
}
