/*
 * Converts a LogEntry to and from a single JSON object for Gson. Writing emits fixed keys in
 * order, with message stored under "ctx", and reading parses the object back into the same five
 * fields.
 */
package app.logging.entry

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** Writes a LogEntry as one JSON object: {"ts", "fg", "lvl", "tag", "ctx"}. */
class LogEntryTypeAdapter : TypeAdapter<LogEntry>() {

    /**
     * Gson's own JsonElement adapter writes the message tree as nested JSON rather than as an
     * escaped string.
     */
    private val elementAdapter = Gson().getAdapter(JsonElement::class.java)

    override fun write(out: JsonWriter, value: LogEntry) {
        out.beginObject()
        out.name("ts").value(value.ts)
        out.name("fg").value(value.fg.toLong())
        out.name("lvl").value(value.lvl)
        out.name("tag").value(value.tag)
        out.name("ctx")
        elementAdapter.write(out, value.message)
        out.endObject()
    }

    override fun read(input: JsonReader): LogEntry {
        val json = JsonParser.parseReader(input).asJsonObject
        return LogEntry(
            json.get("ts").asString,
            json.get("fg").asInt,
            json.get("lvl").asString,
            json.get("tag").asString,
            json.get("ctx")
        )
    }
}
