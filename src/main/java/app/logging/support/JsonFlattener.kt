package app.logging.support

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.UUID

/**
 * Prepares log messages as JSON: decode turns string values that hold JSON objects or arrays into
 * that JSON; flatten swaps each nested object or array that holds no other object or array for a
 * UUID placeholder kept in a map, so printing the rest pretty and the placeholders compact gives
 * one line per leaf.
 */
class JsonFlattener {

    fun decode(element: JsonElement): JsonElement = when {
        element.isJsonObject -> JsonObject().also { copy ->
            element.asJsonObject.entrySet().forEach { (key, value) -> copy.add(key, decode(value)) }
        }
        element.isJsonArray -> JsonArray().also { copy ->
            element.asJsonArray.forEach { copy.add(decode(it)) }
        }
        element.isJsonPrimitive && element.asJsonPrimitive.isString -> {
            val text = element.asString.trim()
            if (text.startsWith("{") || text.startsWith("[")) {
                runCatching { decode(JsonParser.parseString(text)) }.getOrDefault(element)
            } else {
                element
            }
        }
        else -> element
    }

    fun flatten(element: JsonElement, map: MutableMap<UUID, JsonElement>): JsonElement =
        flatten(element, map, true)

    private fun flatten(element: JsonElement, map: MutableMap<UUID, JsonElement>, root: Boolean): JsonElement {
        val children = when {
            element.isJsonObject -> element.asJsonObject.entrySet().map { it.value }
            element.isJsonArray -> element.asJsonArray.toList()
            else -> return element
        }
        if (!root && children.none { it.isJsonObject || it.isJsonArray }) {
            val uuid = UUID.randomUUID()
            map[uuid] = element
            return JsonPrimitive(uuid.toString())
        }
        return if (element.isJsonObject) {
            JsonObject().also { copy ->
                element.asJsonObject.entrySet().forEach { (key, value) -> copy.add(key, flatten(value, map, false)) }
            }
        } else {
            JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(flatten(it, map, false)) } }
        }
    }
}
