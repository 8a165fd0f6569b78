// Names that the first commit imports from package w6, mapped to the classes that fill them.
package w6

typealias RequestResumer = app.velririo.RequestFallback
typealias RequestSender = app.messenger.MessengerProtocol
