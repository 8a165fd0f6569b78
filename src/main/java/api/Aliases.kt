// Names that the first commit imports from package api, mapped to the classes that fill them.
package api

typealias MessengerApi = app.api.MessengerApi
