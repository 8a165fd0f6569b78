// Names that the first commit imports from package messenger, mapped to the classes that fill them.
package messenger

typealias MessengerConfig = app.logging.MessengerConfig
