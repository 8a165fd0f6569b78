// Names that the first commit imports from package app.notification, mapped to the classes that fill them.
package app.notification

typealias NotificationChannelProvider = app.notification.ChannelInitializer
