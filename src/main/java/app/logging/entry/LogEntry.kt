package app.logging.entry

import com.google.gson.JsonElement

/** One entry of a file log: time, process id, level letter, tag and the message as JSON. */
data class LogEntry(
    val ts: String,
    val fg: Int,
    val lvl: String,
    val tag: String,
    val message: JsonElement
)
