/*
 * One Provider builds one of seven objects, picked by the kind fixed at construction. Each branch
 * resolves the injected provider, casts its value to the type that kind expects, null-checks the
 * holder, then wraps that value or returns it. The provider's type must match the kind, because a
 * mismatch fails with ClassCastException only when get() runs. Kind 5 never touches the provider.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import api.ConfigurationApi
import app.geofence.MdmAppChecker
import app.sync.RequestRegistrar
import app.zones.ZoneConfigParser
import apps.AppPackageName
import java.util.Objects
import keystore.KeyBytesSupplier
import keystore.KeystoreCipher
import messenger.MessengerConfig
import app.messenger.MessengerCallbackHandler
import javax.inject.Provider
import app.task.CommandTask

/**
 * The provider's value type depends on kind: PackageManager for 0, CommandTask for 1,
 * KeystoreCipher for 2, MessengerConfig for 3, ZoneConfigParser for 4, and ConfigurationApi for
 * any kind outside 0..5.
 */
class AppServiceFactory(
    private val holder: Any,
    private val provider: Provider<*>,
    private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val manager = provider.get() as PackageManager
                Objects.requireNonNull(holder)
                // Kinds 0 and 3 cast the holder, and it must be a ContextHolder there.
                MdmAppChecker(
                    manager,
                    (holder as ContextHolder).context
                )
            }
            // Kinds 1 and 4 pass the provider's value on unchanged and throw NullPointerException
            // with the message if it is null.
            1 -> {
                val instance = provider.get() as CommandTask<*>
                Objects.requireNonNull(holder)
                Objects.requireNonNull(
                    instance,
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
            2 -> {
                val instance = provider.get() as KeystoreCipher
                Objects.requireNonNull(holder)
                KeyBytesSupplier(instance)
            }
            3 -> {
                val instance = provider.get() as MessengerConfig
                Objects.requireNonNull(holder)
                // loggers() applies the backup block first, whose audit file lies under the app's
                // files directory: hence the holder's Context.
                MessengerCallbackHandler(instance, loggers((holder as ContextHolder).context, MessengerConfigBlock(instance)))
            }
            4 -> {
                val instance = provider.get() as ZoneConfigParser
                Objects.requireNonNull(holder)
                Objects.requireNonNull(
                    instance,
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
            5 -> {
                Objects.requireNonNull(holder)
                // The recipient is the MDM's package, not this app's own.
                AppPackageName(MdmAppChecker.MDM_PACKAGE_NAME)
            }
            else -> {
                val instance = provider.get() as ConfigurationApi
                Objects.requireNonNull(holder)
                RequestRegistrar(instance)
            }
        }
    }
}
