/*
 * Two providers feed two object kinds. For kind 0 they supply a Context and a
 * NotificationChannelProvider; otherwise they supply a KeyStore and a KeystoreLoader. Kind 0 goes
 * through the companion function, which chooses the builder type by API level, and the module must
 * then be a NotificationModule or the cast fails.
 */
package app.di

import android.content.Context
import android.os.Build
import app.notification.ChannelBuilderProvider
import app.notification.NotificationBuilderProvider
import app.notification.NotificationChannelProvider
import app.notification.SimpleBuilderProvider
import java.security.KeyStore
import java.util.Objects
import keystore.KeyStoreHolder
import keystore.KeystoreLoader
import modules.NotificationModule
import javax.inject.Provider
// kind 0 builds the notification builder provider, any other kind the keystore holder
class NotificationChannelFactory(
    private val module: Any, private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>, private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> provideNotificationBuilder(
                module as NotificationModule, firstProvider.get() as Context,
                secondProvider.get() as NotificationChannelProvider
            )
            else -> {
                val instance = firstProvider.get() as KeyStore
                val keystoreLoader = secondProvider.get() as KeystoreLoader
                Objects.requireNonNull(module)
                KeyStoreHolder(instance, keystoreLoader)
            }
        }
    }

    companion object {
        fun provideNotificationBuilder(
            module: NotificationModule, context: Context,
            notificationChannelProvider: NotificationChannelProvider
        ): NotificationBuilderProvider {
            Objects.requireNonNull(module)
            // On Android O (API 26) and later, ChannelBuilderProvider receives the channel
            // provider, since notification channels exist only from that level. Below it,
            // SimpleBuilderProvider gets only the Context and the channel provider goes unused.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelBuilderProvider(
                    context,
                    notificationChannelProvider
                )
            } else {
                SimpleBuilderProvider(context)
            }
        }
    }
}
