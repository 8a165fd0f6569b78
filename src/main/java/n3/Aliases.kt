// Names that the first commit uses from package n3, mapped to the RxJava 3 types that fill them.
package n3

typealias a_2 = io.reactivex.rxjava3.core.Completable
typealias b_2 = io.reactivex.rxjava3.core.CompletableEmitter
typealias k_2<T> = io.reactivex.rxjava3.core.Observable<T>
typealias o_2<T> = io.reactivex.rxjava3.core.Single<T>
