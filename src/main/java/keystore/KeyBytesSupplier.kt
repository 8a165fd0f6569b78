package keystore

import crypto.KeySupplier
import functions.DecryptFunction
import mapper.KeyHandler

class KeyBytesSupplier(val keystore: KeystoreCipher) : KeySupplier {

    override fun invoke(): n3.o_2<ByteArray> =
        keystore.validateKeystore()
                .c(n3.o_2.d(AliasCallable.INSTANCE)
                        .b(KeyHandler(this, 3))
                        .e(ResultMapper.TO_BYTES)
                        .e(DecryptFunction(this, 0)))
}
