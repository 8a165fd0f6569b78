// Names that the first commit imports from package transition, mapped to the classes that fill them.
package transition

typealias TransitionCallable = geofence.event.TransitionCallable
