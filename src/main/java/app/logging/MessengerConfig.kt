package app.logging

/**
 * Logging of the messenger traffic: name prefixes the log tag ("<name>[MESSENGER]", see
 * MessengerConfigBlock); logFirst logs each request and response as a single line instead of a box.
 */
class MessengerConfig(val name: String, val logFirst: Boolean = false)
