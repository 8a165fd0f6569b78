package reactive

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * The status screens' debounce: an event passes once no other has followed it for one second.
 */
fun <T : Any> Observable<T>.debounced(): Observable<T> = debounce(1, TimeUnit.SECONDS)
