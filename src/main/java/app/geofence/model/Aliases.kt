// Names that the first commit imports from package app.geofence.model, mapped to the classes that fill them.
package app.geofence.model

typealias ActionCleanup = app.command.RemoveProfileHandler
