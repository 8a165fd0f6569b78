// Names that the first commit imports from package sender, mapped to the classes that fill them.
package sender

typealias ActionResultSender = app.messenger.MessengerRepository
typealias TransitionSender = app.messenger.MessengerHolder
