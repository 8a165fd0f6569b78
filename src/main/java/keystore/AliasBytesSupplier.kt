/*
 * Supplies the bytes of ENCRYPTION_ALIAS lazily, because fromCallable builds them only when the
 * Single is subscribed.
 */
package keystore

import crypto.KeySupplier
import io.reactivex.rxjava3.core.Single

class AliasBytesSupplier : KeySupplier {

    override fun invoke(): Single<ByteArray> =
            Single.fromCallable { ENCRYPTION_ALIAS.toByteArray() }
}
