package app.rx

import io.reactivex.rxjava3.core.Maybe
import throttle.TimeStore

/**
 * The Refresh throttle of the screens that import it from here: TimeStore.blocker.
 */
fun blocker(store: TimeStore): Maybe<Any> = TimeStore.blocker(store)
