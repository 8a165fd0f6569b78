/*
 * Groups stateless helpers in one singleton: Gson-based JSON parsing, saturating atomic
 * arithmetic, binary search on sorted primitive arrays, precondition checks, package presence
 * checks, size rounding and range-checked system property readers. parseJson relies on
 * parseJsonElement, which relies on Gson's Streams. The int and long property readers both go
 * through readSystemLongProperty, which reads through getSystemProperty. Beyond the prebuilt
 * attribute id arrays the object keeps no fields, and as a Gson ObjectConstructor it hands out a
 * new ConcurrentHashMap per call.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import app.packagecheck.PackageCheckPassed
import app.packagecheck.PackageCheckResult
import app.packagecheck.PackageMissing
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import pl.solberia.geofencing.R

@Suppress("NOTHING_TO_INLINE")
object CommonUtils : ObjectConstructor<Any> {

    /**
     * Shared zero-length arrays that callers can reuse.
     */
    val EMPTY_INT_ARRAY = IntArray(0)
    val EMPTY_OBJECT_ARRAY : Array<Any> = arrayOf()

    /**
     * These attribute id tables mix platform android.R.attr ids with the app's R.attr ids, and
     * each keeps the order written here.
     */
    val ATTRS_NAME_ID_TAG = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)
    val ATTRS_NAME_TAG = intArrayOf(android.R.attr.name, android.R.attr.tag)
    val COLOR_ATTRS = intArrayOf(android.R.attr.color, android.R.attr.alpha,
        android.R.attr.lStar, R.attr.alpha, R.attr.lStar)
    val FONT_PROVIDER_ATTRS = intArrayOf(R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
        R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
        R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily)
    val FONT_ATTRS = intArrayOf(android.R.attr.font, android.R.attr.fontWeight,
        android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
        R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight,
        R.attr.ttcIndex)
    val GRADIENT_ATTRS = intArrayOf(android.R.attr.startColor, android.R.attr.endColor,
        android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY,
        android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor,
        android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY)
    val GRADIENT_COLOR_ATTRS = intArrayOf(android.R.attr.color, android.R.attr.offset)

    /**
     * Runs the builder block through androidx navOptions and returns the finished NavOptions.
     */
    fun buildRequest(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions = navOptions(optionsBuilder)

    /**
     * Forces leniency on while one JSON value is parsed, and the finally block restores the
     * caller's flag even when parsing throws.
     */
    fun parseJsonElement(json: JsonReader): JsonElement {
        val lenient = json.isLenient
        json.isLenient = true
        try {
            return Streams.parse(json)
        } catch (e: StackOverflowError) {
            // Deep nesting or huge input surfaces as JsonParseException rather than a VM error.
            throw JsonParseException("Failed parsing JSON source: $json to Json", e)
        } catch (e: OutOfMemoryError) {
            throw JsonParseException("Failed parsing JSON source: $json to Json", e)
        } finally {
            json.isLenient = lenient
        }
    }

    /**
     * Malformed input and bad numbers surface as JsonSyntaxException, and other read failures as
     * JsonIOException.
     */
    fun parseJson(json: String): JsonElement {
        try {
            val reader = JsonReader(json.reader())
            val element = parseJsonElement(reader)
            // Except for a JsonNull result, leftover input after the first element is rejected.
            if (element !is JsonNull) {
                // Trailing text, such as the 1 in "{} 1", ends in a JsonSyntaxException.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
            }
            return element
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }

    /**
     * Retries compare-and-set until it wins and returns the value held before the add. A counter
     * at Long.MAX_VALUE stays there. Example: 10 plus 5 stores 15 and returns 10.
     */
    inline fun AtomicLong.addSaturated(value: Long): Long {
        while (true) {
            val cur = get()
            if (cur == Long.MAX_VALUE) return Long.MAX_VALUE
            val upd = cur.saturatedAdd(value)
            if (compareAndSet(cur, upd)) return cur
        }
    }
    /**
     * Any negative sum becomes Long.MAX_VALUE, whether it comes from overflow or from a negative
     * other.
     */
    inline fun Long.saturatedAdd(other: Long) = (this + other).takeIf { it >= 0 } ?: Long.MAX_VALUE
    /**
     * Searches the first size entries, which must be sorted ascending, and returns the index on a
     * hit or -(insertion point + 1) on a miss. Example: in [2, 5, 9], searching 6 ends with lo = 2
     * and returns -3.
     */
    inline fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            }
            else if (midVal > value) {
                hi = mid - 1
            }
            else {
                return mid
            }
        }
        return -(lo + 1)
    }

    /**
     * Same contract as binarySearchInt. When values repeat, it returns whichever matching index
     * the halving reaches first.
     */
    inline fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        return -(lo + 1)
    }

    /**
     * A null msg gives the text "null" in the IllegalArgumentException.
     */
    fun checkArgument(expr: Boolean,
                      msg: Any?) {
        require(expr) { msg.toString() }
    }

    /**
     * The thrown IllegalArgumentException carries no message.
     */
    fun checkNonNegative(value: Int): Int {
        if (value < 0) {
            throw IllegalArgumentException()
        } else {
            return value
        }
    }

    inline fun checkNonNegative(number: Int,
                                errorMessage: String): Int {
        if (number < 0) {
            throw IllegalArgumentException(errorMessage)
        } else {
            return number
        }
    }

    /**
     * Returns reference typed as non-null Any, or throws NullPointerException with
     * errorMessage.toString() as its message.
     */
    fun  checkNotNull(reference: Any?,
                                errorMessage: Any?): Any {
        if (reference == null) {
            throw NullPointerException(errorMessage.toString())
        } else {
            return reference
        }
    }

    /**
     * The template is checked only when reference is null. It must contain exactly one %s, and
     * errorMessageArgs must be a Class whose canonical name replaces it. Example: "%s missing"
     * with String::class.java gives "java.lang.String missing".
     */
    inline fun <T> checkNotNullWithTemplate(reference: T?,
                                            errorMessageTemplate: String,
                                            errorMessageArgs: Any?): T {
        if (reference == null) {
            require(errorMessageTemplate.contains("%s")) { "errorMessageTemplate has no format specifiers" }
            require(errorMessageTemplate.indexOf("%s") == errorMessageTemplate.lastIndexOf("%s")) { "errorMessageTemplate has more than one format specifier" }
            val canonicalName = (errorMessageArgs as Class<*>).canonicalName
            throw NullPointerException(errorMessageTemplate.replace("%s", canonicalName))
        } else {
            return reference
        }
    }

    /**
     * The message may be null, and then the exception has no message.
     */
    fun checkState(value: Boolean,
                   lazyMessage: String?) {
        if (!value)
            throw IllegalStateException(lazyMessage)
    }

    fun equal(a: Any?, b: Any?): Boolean {
        // The identity check comes first, so two nulls are equal. Otherwise equals decides on a
        // non-null a.
        return a === b || a != null && a == b
    }
    /**
     * A null context always passes, and only a package found absent yields PackageMissing.
     */
    fun resolvePackageCheck(packageName: String, context: Context?): PackageCheckResult =
        when {
            context != null && !context.isPackageInstalled(packageName) -> PackageMissing(packageName)
            else -> PackageCheckPassed()
        }

    /**
     * Scales e by 4, finds the smallest n from 4 upward with e*4 at most 2^n - 12, and returns
     * that bound divided by 4. Examples: e=1 gives 4/4=1, e=5 gives 20/4=5, e=6 gives 52/4=13.
     */
    fun roundUpToPowerOfTwo4(e: Int): Int {
        var i = e * 4
        var n = 4
        while (true) {
            // When no n below 32 fits, i is returned unraised, divided back by 4.
            if (n >= 32) {
                return i / 4
            }
            val nextPowerOfTwo = 1 shl n
            if (i <= nextPowerOfTwo - 12) {
                i = nextPowerOfTwo - 12
                break
            }
            n++
        }
        return i / 4
    }

    /**
     * Same rounding in units of 8. Example: e=1 gives 8, raised to 20, returning 2, and e=3 gives
     * 24, raised to 52, returning 6.
     */
    fun roundUpToPowerOfTwo8(e: Int): Int {
        var i = e * 8
        var n = 4
        while (true) {
            if (n >= 32) {
                return i / 8
            }
            val nextPowerOfTwo = 1 shl n
            if (i <= nextPowerOfTwo - 12) {
                i = nextPowerOfTwo - 12
                break
            }
            n++
        }
        return i / 8
    }

    /**
     * getPackageInfo throws for an unknown package, and runCatching turns that, or any other
     * failure, into false.
     */
    fun Context.isPackageInstalled(packageName: String) =
        runCatching { packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null }.getOrDefault(false)

    /**
     * Reads a system property with a "long" value from System.getProperty(),
     * falling back to [defaultValue] when the property is not set.
     *
     * @throws IllegalStateException if this property is in the system properties and
     * it cannot be parsed to a long in the range [[minValue], [maxValue]].
     */
    fun readSystemLongProperty(name: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
        // An unset or unreadable property returns defaultValue without checking it against the
        // range.
        val value = getSystemProperty(name) ?: return defaultValue
        val parsed = value.toLongOrNull()
            ?: error("System property '$name' has unrecognized value '$value'")
        check(parsed in minValue..maxValue) {
            "System property '$name' should be in range $minValue..$maxValue, but is '$parsed'"
        }
        return parsed.toLong()
    }

    /** Reads a system property, or returns null when it is not set or not readable. */
    fun getSystemProperty(name: String): String? =
        try {
            System.getProperty(name)
        } catch (e: SecurityException) {
            // A SecurityException is treated as if the property were not set.
            null
        }

    /** Reads a system property with a boolean value from System.getProperty(). */
    fun getSystemBooleanProperty(name: String, defaultValue: Boolean): Boolean {
        // Only "true" in any letter case reads as true. Any other set value reads as false, not as
        // defaultValue.
        return getSystemProperty(name)?.toBoolean() ?: defaultValue
    }

    /**
     * Reads a system property with an "int" value from System.getProperty(),
     * falling back to [defaultValue] when the property is not set.
     *
     * @throws IllegalStateException if this property is in the system properties and
     * it cannot be parsed to an int in the range [[minValue], [maxValue]].
     */
    fun getSystemIntProperty(name: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int {
        // The range is checked as Long before toInt, so the cast cannot wrap. With the default
        // minValue of 1, a set value of 0 throws.
        return readSystemLongProperty(name, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
    }

    /**
     * Each call returns a new, empty ConcurrentHashMap.
     */
    override fun construct(): Any = ConcurrentHashMap<Any, Any>()
    fun getSystemLongProperty(name: String, defaultValue: Long): Long {
        // Set values must be at least 1, while defaultValue itself is not checked.
        return readSystemLongProperty(name, defaultValue, 1L, Long.MAX_VALUE)
    }
}
