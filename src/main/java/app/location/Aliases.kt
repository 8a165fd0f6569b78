// Names that the first commit imports from package app.location, mapped to the classes that fill them.
package app.location

typealias LocationPoller = app.gps.GpsController
