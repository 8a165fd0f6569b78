// Names that the first commit imports from package zone, mapped to the classes that fill them.
package zone

typealias UndefinedZonePresenter = app.gps.GpsController
