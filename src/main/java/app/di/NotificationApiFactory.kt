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
import q4.a_2
/**
 * Every get() resolves all five providers again and builds a new notifier. Nothing is cached in
 * this class.
 */
class NotificationApiFactory(
    private val module: NotificationModule,
    private val contextProvider: a_2<Context>,
    private val builderProvider: a_2<NotificationBuilderProvider>,
    private val notificationManagerProvider: a_2<NotificationManager>,
    private val stringResourcesProvider: a_2<StringResources>,
    private val apiProvider: a_2<ConfigurationApi>
) : a_2<Any> {
    override fun get(): Any {
        // The providers are resolved in argument order, before the module check runs.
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
        /**
         * Builds a LocationSettingsNotifier as the GpsNotification. The module is only
         * null-checked (NullPointerException) and is never passed to the notifier.
         */
        fun provideNotificationApi(
            module: NotificationModule,
            context: Context,
            notificationBuilder: NotificationBuilderProvider,
            notificationManager: NotificationManager,
            stringResources: StringResources,
            api: ConfigurationApi
        ): GpsNotification {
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
