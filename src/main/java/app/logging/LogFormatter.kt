/*
 * Formats multi-line log output. printBlock writes the collected lines between two dash separators
 * sized to the longest line, and parseLines expands a JSON context string into pretty-printed
 * lines. formatColumns aligns key-value pairs into a fixed-width key column.
 */
package app.logging

import app.logging.config.LogLevel
import app.logging.printing.logAtLevel
import app.logging.support.JsonFlattener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.UUID
import kotlin.math.max

class LogFormatter {
    val prettyGson: Gson = GsonBuilder().setPrettyPrinting().create()
    val gson: Gson = Gson()
    val flattener = JsonFlattener()

    fun printBlock(
        printer: LogWriter,
        separatorLogLevel: LogLevel = LogLevel.DEBUG,
        messageBuilder: MessageCollector.() -> Unit,
    ) {
        val collector = MessageCollector()
        collector.messageBuilder()

        // At least one line must be added, because max() throws on an empty list.
        val maxLineLength = collector.messages.map { it.second.length }.max()
        val separatorLength = max(200, maxLineLength)
        // The range is inclusive, so a length of 200 gives 201 dashes.
        val separator = (0..separatorLength).joinToString("", transform = DashSeparatorFunction)

        logAtLevel(printer, separatorLogLevel, separator)
        collector.messages.forEach { (level, message) ->
            logAtLevel(printer, level, message)
        }
        logAtLevel(printer, separatorLogLevel, separator)
    }

    // This function will parse and flatten the `context` object, giving us a
    // line-delimited internal structure
    fun parseLines(context: String?): List<String>? {
        // Null or blank context returns null rather than an empty list.
        val json = context?.takeIf { it.isNotBlank() } ?: return null

        // If any step throws, the raw context string is split by newline instead.
        return runCatching {
            JsonParser.parseString(json)
                .let { flattener.decode(it) }
                .let { decoded ->
                    val map = mutableMapOf<UUID, JsonElement>()
                    // flatten fills map with the UUID keys that inlineUuids later resolves.
                    map to flattener.flatten(decoded, map)
                }
                .let { (map, inlined) -> inlineUuids(prettyGson.toJson(inlined), map) }
        }.getOrDefault(json)
            .split("\n")
    }

    // Replaces each quoted UUID placeholder with the compact JSON of its element
    fun inlineUuids(
        json: String,
        map: Map<UUID, JsonElement>,
    ): String =
        map
            .entries
            .fold(json) { result, (uuid, flat) ->
                result.replace("\"$uuid\"", gson.toJson(flat))
            }

    fun formatColumns(vararg pairs: Pair<String, String>): List<String> {
        val max = pairs.map { it.first.length }.max()
        // The key column is at least 15 wide plus 3, so key "id" gives "id: " padded to 18
        // characters; an empty pairs list throws at max().
        val width = max(15, max) + 3

        return pairs.map { (key, value) ->
            "$key: ".padEnd(width) + value
        }
    }
}

/** printBlock at the default separator level, as the messenger logs call it. */
fun LogFormatter.wrapWithBox(printer: LogWriter, messageBuilder: MessageCollector.() -> Unit) =
    printBlock(printer, messageBuilder = messageBuilder)
