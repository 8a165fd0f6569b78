package throttle

import api.CalendarApi
import io.reactivex.rxjava3.core.Maybe
import keystore.TransitionTask

/**
 * Refresh throttle of a screen: when each key last went through, read from clock.
 */
class TimeStore(val clock: CalendarApi) {

    val times: MutableMap<String, Long> = HashMap()

    companion object {
        private const val KEY = "refresh"

        /**
         * Emits once when the last pass was more than a second ago, else completes empty.
         */
        fun blocker(store: TimeStore): Maybe<Any> = Maybe.fromCallable<Any>(TransitionTask(store, KEY, 1))
    }
}
