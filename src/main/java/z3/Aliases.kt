// Maps the shrunk RxJava operators that the first commit builds in package z3 to RxJava 3:
// e_2 is doOnNext, k_2 is flatMapCompletable over a mapper that returns a CompletableSource.
package z3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

fun <T : Any> e_2(source: Observable<T>, onNext: Consumer<in T>): Observable<T> = source.doOnNext(onNext)

fun <T : Any> k_2(source: Observable<T>, mapper: Function<in T, *>): Completable = source.flatMapCompletable { mapper.apply(it) as CompletableSource }
