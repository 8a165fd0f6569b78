package app.di

import android.app.NotificationManager
import app.notification.ActionNotification
import app.notification.MessageNotifier
import app.notification.NotificationBuilderProvider
import app.sync.StringResources
import javax.inject.Provider
import modules.NotificationModule

/**
 * Factory to provide [ActionNotification] instances.
 *
 * @property module The module declaring this binding.
 */
class NotificationServiceFactory(
    private val module: NotificationModule,
    private val stringResourcesProvider: Provider<StringResources>,
    private val builderProvider: Provider<NotificationBuilderProvider>,
    private val notificationManagerProvider: Provider<NotificationManager>
) : Provider<ActionNotification> {

    /**
     * Builds the notifier from already-resolved dependencies, with no factory instance needed.
     */
    companion object {
        /**
         * Requests the creation of notification service instance
         *
         * @param stringResources Localized strings resource
         * @param builderProvider Notification builder provide
         * @param notificationManager Android notification manager
         * @return Action notification instance
         */
        @JvmStatic
        fun provideNotificationBuilder(
            module: NotificationModule,
            stringResources: StringResources,
            builderProvider: NotificationBuilderProvider,
            notificationManager: NotificationManager
        ): ActionNotification {
            // A new MessageNotifier is built on each call; the module argument is not read here.
            return MessageNotifier(
                stringResources,
                builderProvider,
                notificationManager
            )
        }
    }

    /**
     * All three providers are resolved on each get() call, not when the factory is built. Each
     * call therefore returns a new notifier, built from whatever instances the providers give at
     * that moment.
     */
    override fun get(): ActionNotification {
        return provideNotificationBuilder(
            module = module,
            stringResources= stringResourcesProvider.get(),
            builderProvider = builderProvider.get(),
            notificationManager = notificationManagerProvider.get()
        )
    }
}
