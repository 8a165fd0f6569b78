// Names that the first commit imports from package sender, mapped to the classes that fill them.
package sender

typealias ActionResultSender = app.messenger2.MessengerRepository
typealias TransitionSender = app.messenger2.MessengerHolder
