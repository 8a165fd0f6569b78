/*
 * Sets up notification channels; also imported as NotificationChannelProvider.
 */
package app.notification

interface ChannelInitializer {

    fun initialize()
}
