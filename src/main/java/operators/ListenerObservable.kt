package operators

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * The source's events, each handed to the listener before it is passed on.
 */
fun <T : Any> ListenerObservable(source: Observable<T>, listener: Consumer<in T>): Observable<T> = source.doOnNext(listener)
