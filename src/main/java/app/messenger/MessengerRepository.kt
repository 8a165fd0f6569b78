package app.messenger

import app.api.MessengerApi
import io.reactivex.rxjava3.core.Completable

/**
 * Reports the applied actions to the MDM.
 */
class MessengerRepository(val messengerApi: MessengerApi) {

    fun getMessengerResult(): Completable = messengerApi.syncActions()
}
