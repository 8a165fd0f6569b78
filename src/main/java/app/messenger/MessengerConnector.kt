package app.messenger

import android.os.Messenger

/**
 * Receives the connection events of a ServiceCallbacks for one recipient package.
 */
interface MessengerConnector {

    fun bind(recipientPackageName: String, messenger: Messenger, connection: ServiceCallbacks)

    fun unbind(recipientPackageName: String, connection: ServiceCallbacks)
}
