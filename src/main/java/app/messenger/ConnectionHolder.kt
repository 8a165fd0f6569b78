/*
 * Pairs a bound package's ServiceConnection with the Messenger built from its binder.
 */
package app.messenger

import android.content.ServiceConnection
import android.os.Messenger

data class ConnectionHolder(
    val connection: ServiceConnection,
    val messenger: Messenger
) {
    override fun toString(): String = "Holder(connection=$connection, messenger=$messenger)"
}
