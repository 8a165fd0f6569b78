package app.messenger

import app.logging.LogLevel
import app.logging.MessageCollector

/**
 * Box content for a logged response.
 *
 * @property from Sender.
 * @property to Receiver.
 * @property requestId Formatted request ID.
 * @property command Formatted request command.
 * @property packageNames Payload lines.
 */
class ResponseLogBlock(
    private val from: String,
    private val to: String,
    private val requestId: String,
    private val command: String,
    private val packageNames: List<String>?
) : (MessageCollector) -> Unit {
    /**
     * The header is always added at INFO level and goes straight into messages. The arrow marks a
     * response.
     */
    override fun invoke(block: MessageCollector) {
        block.messages.add(LogLevel.INFO to "<-- From: $from, To: $to")
        block.add(requestId)
        block.add(command)
        // A null list adds nothing, leaving only the header, ID and CMD lines.
        packageNames?.forEach {
            block.add(it)
        }
    }
}
