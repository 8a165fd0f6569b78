/*
 * Keeps Messenger bindings to a set of recipient packages and re-establishes them.
 * notifyRecipients records each package and calls bindService for those with no stored connection.
 * ServiceCallbacks later calls bind to store a ConnectionHolder or unbind to drop it, and unbind
 * rebinds any package still in recipients. When bindService returns false, a BindingSupplier chain
 * retries on the io scheduler. The receiver registered in init feeds appInstalledRelay, which that
 * chain reads.
 */
package app.messenger

import android.content.Context
import android.content.Intent
import android.os.Messenger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import com.jakewharton.rxrelay3.PublishRelay

class MessengerClient(
    val context: Context,
    val logger: MessageCallback
) : MessengerConnector {

    val recipients = mutableSetOf<String>()
    /**
     * Filled only by bind, so a package whose bind is pending has no entry yet.
     */
    val connections = mutableMapOf<String, ConnectionHolder>()
    val appInstalledRelay = PublishRelay.create<String>()

    init {
        val receiver = AppInstalledReceiver(appInstalledRelay)
        context.registerReceiver(
            receiver,
            receiver.intentFilter.value
        )
    }

    fun notifyRecipients(
        vararg recipientPackageNames: String
    ) {
        logger.onMessagesReceived(recipientPackageNames.toList())
        recipients.addAll(recipientPackageNames)
        for (packageName in recipientPackageNames) {
            if (!connections.containsKey(packageName)) {
                // setPackage limits the intent to the one recipient package.
                val intent = Intent("pl.solberia.messenger.ACTION_MDM_MESSAGE").setPackage(packageName)
                context.bindService(intent, ServiceCallbacks(packageName, this), Context.BIND_AUTO_CREATE)
                    .also {
                        if (it) {
                            logger.onWarning(packageName)
                        } else {
                            logger.onInfo(packageName)
                        }
                    }
                    .takeUnless { it }
                    ?.let {
                        // The retry chain runs only when bindService returned false; its errors go
                        // to an empty consumer and are dropped.
                        Completable.defer(BindingSupplier(context, packageName, this))
                            .subscribeOn(Schedulers.io())
                            .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer())
                    }
            } else {
                logger.onDisconnected(packageName)
            }
        }
    }

    override fun unbind(
        recipientPackageName: String,
        connection: ServiceCallbacks
    ) {
        logger.onConnected(recipientPackageName)
        runCatching {
            // The holder is removed before unbindService, so the entry is gone even if unbinding
            // throws; that failure goes to onFailure.
            connections.remove(recipientPackageName)
            context.unbindService(connection)
        }.exceptionOrNull()?.let {
            logger.onFailure(it)
        }
        // Rebinding is attempted only for packages that were once requested through
        // notifyRecipients.
        if (recipients.contains(recipientPackageName)) {
            notifyRecipients(recipientPackageName)
        }
    }

    override fun bind(
        recipientPackageName: String,
        messenger: Messenger,
        connection: ServiceCallbacks
    ) {
        connections[recipientPackageName] = ConnectionHolder(connection, messenger)
    }

}
