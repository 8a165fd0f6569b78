// Names that the first commit imports from package gps, mapped to the classes that fill them.
package gps

typealias GpsNotification = app.notification.GpsNotification
typealias GpsStatePresenter = app.gps.GpsController
