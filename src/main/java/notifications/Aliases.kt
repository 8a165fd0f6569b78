// Names that the first commit imports from package notifications, mapped to the classes that fill them.
package notifications

typealias NotificationModule = modules.NotificationModule
typealias NotificationRepository = app.notification.NotificationRepository
