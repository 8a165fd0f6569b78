// Names that the first commit imports from package receiver, mapped to the classes that fill them.
package receiver

typealias TransitionHandler = app.geofence.handlers.TransitionController
