// Maps the shrunk RxRelay names that the first commit calls in package j3 to RxRelay 3:
// a_2<T>() creates a PublishRelay and d is its accept.
package j3

import com.jakewharton.rxrelay3.PublishRelay

fun <T : Any> a_2(): PublishRelay<T> = PublishRelay.create()

fun <T : Any> PublishRelay<T>.d(value: T) = accept(value)
