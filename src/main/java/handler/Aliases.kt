// Names that the first commit imports from package handler, mapped to the classes that fill them.
package handler

typealias ErrorHandlerHolder = app.geofence.data.DispatchingCallback
