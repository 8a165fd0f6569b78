// The Android coroutine handlers are internal classes of kotlinx-coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.messenger

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.task.TaskOutcome
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.ArrayList
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.collections.IntIterator
import kotlin.ranges.IntRange
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.android.AndroidExceptionPreHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
/**
 * Works as both an Rx Function and Consumer: apply wraps a String in a TaskOutcome marked true,
 * and accept ignores its input and clears RequestBus.pendingRequest.
 */
class EffectUtils : Consumer<Any>, Function<Any, Any> {

    companion object {
        @JvmField
        val primary = EffectUtils()

        @JvmField
        val secondary = EffectUtils()

        // Maps a View visibility to a special-effects state code.
        @JvmStatic
        fun stateFromVisibility(visibility: Int): Int {
            // Codes match stateName: View.VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE (8)
            // gives 3; any other value throws.
            return when (visibility) {
                0 -> 2
                4 -> 4
                8 -> 3
                else -> throw IllegalArgumentException(concatInt("Unknown visibility ", visibility))
            }
        }

        @JvmStatic
        fun invokeOnChar(sequence: CharSequence, index: Int, function: Function1<Char, Any?>): Any? {
            // Throws IndexOutOfBoundsException when index is outside the sequence.
            return function.invoke(sequence[index])
        }

        @JvmStatic
        fun invokeOnUByte(bytes: ByteArray, index: Int, function: Function1<UByte, Any?>): Any? {
            // toUByte keeps the bits, so a byte of -1 reaches the function as 255.
            return function.invoke(bytes[index].toUByte())
        }

        @JvmStatic
        fun invokeOnUShort(shorts: ShortArray, index: Int, function: Function1<UShort, Any?>): Any? {
            // A short of -1 reaches the function as 65535.
            return function.invoke(shorts[index].toUShort())
        }

        @JvmStatic
        fun concatInt(prefix: String, value: Int): String {
            return prefix + value
        }

        @JvmStatic
        fun concatIntString(prefix: String, value: Int, suffix: String): String {
            return prefix + value + suffix
        }

        @JvmStatic
        fun appendBoth(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun <K, V> putNewList(map: LinkedHashMap<K, in ArrayList<V>>, key: K): ArrayList<V> {
            val list = ArrayList<V>()
            // Any list already stored under key is replaced, and the new empty list is returned.
            map.put(key, list)
            return list
        }

        @JvmStatic
        fun rangeIterator(start: Int, end: Int): IntIterator {
            // Both ends are included, so (2, 4) yields 2, 3, 4; start greater than end yields
            // nothing.
            return IntRange(start, end).iterator()
        }

        @JvmStatic
        fun <T : ViewModel> createViewModel(factory: ViewModelProvider.Factory, modelClass: Class<T>, extras: CreationExtras): T {
            // extras is accepted but only modelClass is passed to the factory.
            return factory.create(modelClass)
        }

        // Applies a special-effects state code to the view.
        @JvmStatic
        fun applyState(state: Int, view: View) {
            // Code 0 throws; codes above 4 match no branch and leave the view untouched.
            if (state == 0) {
                throw NullPointerException()
            }
            // Subtracting 1 maps state 1 (REMOVED) to branch 0, 2 (VISIBLE) to 1, 3 (GONE) to 2
            // and 4 (INVISIBLE) to 3.
            when (state - 1) {
                0 -> {
                    val parent = view.parent as ViewGroup?
                    if (parent != null) {
                        // Level 2 is Log.VERBOSE, the level the Log.v call below writes at.
                        if (FragmentManager.isLoggingEnabled(2)) {
                            Log.v(
                                "FragmentManager",
                                "SpecialEffectsController: Removing view $view from container $parent"
                            )
                        }
                        // A view with no parent is left as is.
                        parent.removeView(view)
                    }
                }
                1 -> {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
                    }
                    view.visibility = 0
                }
                2 -> {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
                    }
                    view.visibility = 8
                }
                3 -> {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
                    }
                    view.visibility = 4
                }
            }
        }

        @JvmStatic
        fun stateFromView(view: View): Int {
            // A visible view with alpha 0 counts as INVISIBLE (4), not VISIBLE (2).
            if (view.alpha == 0.0f && view.visibility == 0) {
                return 4
            }
            return stateFromVisibility(view.visibility)
        }

        @JvmStatic
        fun toOrdinalByte(value: Int): Byte {
            // Shifts 1..6 down to 0..5, for example 4 gives 3; anything else throws.
            return when (value) {
                1 -> 0
                2 -> 1
                3 -> 2
                4 -> 3
                5 -> 4
                6 -> 5
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isFirstOption(value: Int): Boolean {
            // Only 1 and 2 are accepted; other values throw.
            return when (value) {
                1 -> true
                2 -> false
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun rescale(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // Example: value 5, origin 1, scale 2, offset 10 gives (5 - 1) * 2 + 10 = 18.
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun exceptionPreHandlers(): Iterator<CoroutineExceptionHandler> {
            try {
                // Yields a single handler; any failure to build it is rethrown as
                // ServiceConfigurationError, the error ServiceLoader itself throws.
                return Arrays.asList<CoroutineExceptionHandler>(AndroidExceptionPreHandler()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun dispatcherFactories(): Iterator<MainDispatcherFactory> {
            try {
                // Same single-entry pattern as exceptionPreHandlers, for the main dispatcher
                // factory.
                return Arrays.asList<MainDispatcherFactory>(AndroidDispatcherFactory()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun stateName(value: Int): String {
            // Unknown codes give the literal text "null".
            return when (value) {
                1 -> "REMOVED"
                2 -> "VISIBLE"
                3 -> "GONE"
                4 -> "INVISIBLE"
                else -> "null"
            }
        }
    }

    override fun apply(o: Any): Any {
        // A non-String input throws ClassCastException.
        val s = o as String
        return TaskOutcome(true, s)
    }

    override fun accept(o: Any) {
        RequestBus.pendingRequest = null
    }

}
