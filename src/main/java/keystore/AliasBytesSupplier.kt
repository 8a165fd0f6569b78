package keystore

import crypto.KeySupplier

class AliasBytesSupplier : KeySupplier {

    override fun invoke(): n3.o_2<ByteArray> =
            n3.o_2.d { ENCRYPTION_ALIAS.toByteArray() }
}
