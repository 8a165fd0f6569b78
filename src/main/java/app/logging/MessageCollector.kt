/*
 * Collects lines for printBlock, each tagged DEBUG and kept in the order added.
 */
package app.logging

import app.logging.config.LogLevel
import kotlin.to

class MessageCollector {
    val messages = mutableListOf<Pair<LogLevel, String>>()

    fun add(message: String) {
        messages.add(LogLevel.DEBUG to message)
    }
}
