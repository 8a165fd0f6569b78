// Names that the first commit imports from package notification, mapped to the classes that fill them.
package notification

typealias ChannelSource = app.notification.LazyChannelInitializer
typealias NotificationPresenter = app.notification.NotificationBuilderProvider
