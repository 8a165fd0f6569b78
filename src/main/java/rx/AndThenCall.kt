package rx

import io.reactivex.rxjava3.core.Completable

/**
 * Runs next only after this completes; next is called then, not when the chain is built.
 */
fun Completable.andThenCall(next: () -> Completable): Completable =
        andThen(Completable.defer { next() })
