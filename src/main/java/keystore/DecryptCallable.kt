/*
 * Defers decrypting the given bytes with the supplier's cipher, and lets its exceptions pass
 * through unchanged.
 */
package keystore

import java.util.concurrent.Callable

class DecryptCallable(val data: KeyBytesSupplier,
                      val data2: ByteArray): Callable<Any?> {

    @Throws(Exception::class)
    override fun call(): Any {
        return data.keystore.decrypt(data2)
    }
}
