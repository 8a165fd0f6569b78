package messenger

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import app.messenger.MessengerProtocol
import io.reactivex.rxjava3.functions.Action
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ImmutableResponse

/**
 * Sends parcelable (an ImmutableRequest or ImmutableResponse) on messenger as a Message with data
 * {"message": parcelable, "from": this app's package}, then logs it.
 */
class SendMessageAction(val messenger: Messenger, val client: MessengerProtocol, val parcelable: Parcelable) : Action {

    override fun run() {
        val from = client.connectionManager.context.packageName
        val to = client.recipient.packageName
        messenger.send(Message.obtain().apply {
            data = Bundle().apply {
                putParcelable("message", parcelable)
                putString("from", from)
            }
        })
        when (parcelable) {
            is ImmutableRequest -> client.logger.onRequest(parcelable, from, to)
            is ImmutableResponse -> client.logger.onResponse(parcelable, from, to)
        }
    }
}
