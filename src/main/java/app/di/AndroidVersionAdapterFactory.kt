package app.di

import android.os.Build
import java.util.Objects
import keystore.AndroidPKeyFactory
import keystore.KeyProviderFactory
import keystore.PreAndroidPKeyFactory
import modules.NotificationModule
import q4.a_2
class AndroidVersionAdapterFactory(private val module: NotificationModule,
                                   private val androidPFactory: a_2<AndroidPKeyFactory>,
                                   private val preAndroidPFactory: a_2<PreAndroidPKeyFactory>
)
    : a_2<Any> {
    override fun get(): Any {
        Objects.requireNonNull(module)
        // 28 is Android P. Only the provider for the running version is resolved, so the other key
        // factory is not built here.
        val factory: KeyProviderFactory = if (Build.VERSION.SDK_INT >= 28)
            androidPFactory.get() else preAndroidPFactory.get()
        return Objects.requireNonNull(
            factory,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
