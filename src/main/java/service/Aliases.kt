// Names that the first commit imports from package service, mapped to the classes that fill them.
package service

typealias ActionsRunner = app.geofence.actions.ActionsController
