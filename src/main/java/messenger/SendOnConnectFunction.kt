package messenger

import android.os.Parcelable
import app.messenger.ConnectionHolder
import app.messenger.MessengerProtocol
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Once the recipient is bound, sends parcelable on the Messenger of the new connection.
 */
class SendOnConnectFunction(val client: MessengerProtocol, val parcelable: Parcelable) :
    Function<ConnectionHolder, CompletableSource> {

    override fun apply(holder: ConnectionHolder): CompletableSource =
        Completable.fromAction(SendMessageAction(holder.messenger, client, parcelable))
}
