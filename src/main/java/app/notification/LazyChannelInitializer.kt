package app.notification

import k3.a_2
/**
 * ChannelBuilderProvider calls initialize for every builder it creates.
 */
class LazyChannelInitializer(
    private val solberiaNotificationChannelLazy: a_2<NotificationChannelCreator>
) : ChannelInitializer {
    override fun initialize() {
        // Resolving the lazy instance creates the channel once
        solberiaNotificationChannelLazy.get()
    }

}
