/*
 * Ignores the error and retries: it deletes the alias entry, validates the keystore, then decrypts
 * the same bytes again. Each step starts only after the previous one completes, and a failure at
 * any step stops the chain.
 */
package keystore

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class DecryptFallback(val data: KeyBytesSupplier,
                      val data2: ByteArray): Function<Throwable, SingleSource<Any>> {
    override fun apply(t: Throwable): SingleSource<Any> {
        return with(data.keystore) {
            Completable.fromAction(KeystoreTask(this, 0))
                    .andThen(validateKeystore())
                    .andThen(Single.fromCallable<Any>(DecryptCallable(data, data2)::call))
        }
    }

}
