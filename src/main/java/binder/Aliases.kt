// Names that the first commit imports from package binder, mapped to the classes that fill them.
package binder

typealias AppsBinder = app.messenger.MessengerProtocol
