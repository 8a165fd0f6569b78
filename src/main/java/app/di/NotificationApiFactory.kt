/*
 * Builds the GPS notification API as a LocationSettingsNotifier from a Context, a notification
 * builder provider, the NotificationManager, string resources and the configuration API. get()
 * resolves the five providers in that order and passes them, with the module, to the companion
 * function. That function can also be called with ready instances.
 */
package app.di

import android.app.NotificationManager
import android.content.Context
import api.ConfigurationApi
import app.notification.LocationSettingsNotifier
import app.notification.NotificationBuilderProvider
import app.sync.StringResources
import gps.GpsNotification
import java.util.Objects
import modules.NotificationModule
import javax.inject.Provider
class NotificationApiFactory(
    private val module: NotificationModule,
    private val contextProvider: Provider<Context>,
    private val builderProvider: Provider<NotificationBuilderProvider>,
    private val notificationManagerProvider: Provider<NotificationManager>,
    private val stringResourcesProvider: Provider<StringResources>,
    private val apiProvider: Provider<ConfigurationApi>
) : Provider<Any> {
    override fun get(): Any {
        return provideNotificationApi(
            module,
            contextProvider.get(),
            builderProvider.get(),
            notificationManagerProvider.get(),
            stringResourcesProvider.get(),
            apiProvider.get()
        )
    }

    companion object {
        fun provideNotificationApi(
            module: NotificationModule,
            context: Context,
            notificationBuilder: NotificationBuilderProvider,
            notificationManager: NotificationManager,
            stringResources: StringResources,
            api: ConfigurationApi
        ): GpsNotification {
            // The module is null-checked but not passed on, so a null module throws before any
            // notifier is built.
            Objects.requireNonNull(module)
            val notificationApi = LocationSettingsNotifier(
                context,
                notificationBuilder,
                notificationManager,
                stringResources,
                api
            )
            return notificationApi
        }
    }
}
