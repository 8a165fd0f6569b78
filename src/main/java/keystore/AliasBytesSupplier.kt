package keystore

import crypto.KeySupplier
import io.reactivex.rxjava3.core.Single

class AliasBytesSupplier : KeySupplier {

    override fun invoke(): n3.o_2<ByteArray> =
            Single.fromCallable { ENCRYPTION_ALIAS.toByteArray() }
}
