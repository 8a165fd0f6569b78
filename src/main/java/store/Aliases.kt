// Names that the first commit imports from package store, mapped to the classes that fill them.
package store

typealias ActionStore = app.notification.NotificationRepository
