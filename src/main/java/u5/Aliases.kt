// Names that the first commit imports from package u5, mapped to the classes that fill them.
package u5

typealias ActionNotification = app.notification.ActionNotification
