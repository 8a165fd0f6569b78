// Names that the first commit imports from package transport, mapped to the classes that fill them.
package transport

typealias Transport = app.messenger.MessengerProtocol
