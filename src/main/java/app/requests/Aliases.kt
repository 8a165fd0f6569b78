// Names that the first commit imports from package app.requests, mapped to the classes that fill them.
package app.requests

typealias RequestHandler = app.messenger.MessageHandler
