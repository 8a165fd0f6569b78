// Names that the first commit imports from package app.messenger, mapped to the classes that fill them.
package app.messenger

typealias RequestHandler = app.messenger.MessageHandler
