package app.notification

import dagger.Lazy
/**
 * ChannelBuilderProvider calls initialize for every builder it creates.
 */
class LazyChannelInitializer(
    private val solberiaNotificationChannelLazy: Lazy<NotificationChannelCreator>
) : ChannelInitializer {
    override fun initialize() {
        // Resolving the lazy instance creates the channel once
        solberiaNotificationChannelLazy.get()
    }

}
