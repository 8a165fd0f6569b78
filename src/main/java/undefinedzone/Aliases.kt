// Names that the first commit imports from package undefinedzone, mapped to the classes that fill them.
package undefinedzone

typealias UndefinedZonePresenter = app.gps.GpsController
