/*
 * Turns one binding attempt into an RxJava Maybe. ServiceCallbacks reports a connection through
 * bind, which emits a ConnectionHolder. It reports a disconnect or dead binding through unbind,
 * which signals an error and unbinds through the optional context.
 */
package app.messenger

import android.content.Context
import android.os.Messenger
import app.util.CommonUtils
import io.reactivex.rxjava3.core.MaybeEmitter

@Suppress("UNCHECKED_CAST")
class EmitterClient(
    val emitter: MaybeEmitter<ConnectionHolder>,
    val context: Context? = null
) : MessengerConnector {

    override fun unbind(
        recipientPackageName: String,
        connection: ServiceCallbacks
    ) {
        emitter.takeUnless { it.isDisposed }?.also {
            // The error is the throwable built by CommonUtils.resolvePackageCheck; no signal is
            // sent once the subscriber has disposed.
            it.onError(CommonUtils.resolvePackageCheck(recipientPackageName, context))
        }
        // Without a context, nothing is unbound here.
        context?.unbindService(connection)
    }

    override fun bind(
        recipientPackageName: String,
        messenger: Messenger,
        connection: ServiceCallbacks
    ) {
        emitter.takeUnless { it.isDisposed }?.also {
            val holder = ConnectionHolder(connection, messenger)
            // Deliver the holder once, then dispose the resource held before
            it.onSuccess(holder)
        }
    }

}
