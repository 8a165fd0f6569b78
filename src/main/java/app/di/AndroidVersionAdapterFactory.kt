/*
 * Supplies the key provider factory that fits the device's API level: Android P (API 28) and newer
 * resolve androidPFactory, older levels resolve preAndroidPFactory. The module and the chosen
 * factory are null-checked, and the factory is returned as Any.
 */
package app.di

import android.os.Build
import java.util.Objects
import keystore.AndroidPKeyFactory
import keystore.KeyProviderFactory
import keystore.PreAndroidPKeyFactory
import modules.NotificationModule
import javax.inject.Provider
class AndroidVersionAdapterFactory(private val module: NotificationModule,
                                   private val androidPFactory: Provider<AndroidPKeyFactory>,
                                   private val preAndroidPFactory: Provider<PreAndroidPKeyFactory>
)
    : Provider<Any> {
    override fun get(): Any {
        Objects.requireNonNull(module)
        // Only the provider for the running version is resolved, so the other key factory is not
        // built here.
        val factory: KeyProviderFactory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            androidPFactory.get() else preAndroidPFactory.get()
        return Objects.requireNonNull(
            factory,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
