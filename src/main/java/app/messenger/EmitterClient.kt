package app.messenger

import android.content.Context
import android.os.Messenger
import app.util.CommonUtils

@Suppress("UNCHECKED_CAST")
class EmitterClient(
    val emitter: n3.h_2<ConnectionHolder>
) : MessengerConnector {

    val context: Context? = null

    override fun unbind(
        recipientPackageName: String,
        connection: ServiceCallbacks
    ) {
        (emitter as x3.b_2.a_2<ConnectionHolder>).takeUnless { it.a() }?.also {
            it.b(CommonUtils.resolvePackageCheck(recipientPackageName, context))
        }
        context?.unbindService(connection)
    }

    override fun bind(
        recipientPackageName: String,
        messenger: Messenger,
        connection: ServiceCallbacks
    ) {
        (emitter as x3.b_2.a_2<ConnectionHolder>).takeUnless { it.a() }?.also {
            val holder = ConnectionHolder(connection, messenger)
            val disposed = r3.a_2.DISPOSED
            // Deliver the holder once, then dispose the resource held before
            if (it.get() !== disposed) {
                val previous = it.getAndSet(disposed)
                if (previous !== disposed) {
                    try {
                        it.b.f(holder)
                    } finally {
                        previous?.e()
                    }
                }
            }
        }
    }

}
