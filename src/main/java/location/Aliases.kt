// Names that the first commit imports from package location, mapped to the classes that fill them.
package location

typealias GpsNotification = app.notification.GpsNotification
