package keystore

class DecryptFallback(val data: KeyBytesSupplier,
                      val data2: ByteArray): q3.c_2<Throwable, Any> {
    override fun a(t: Throwable?): Any {
        return with(data.keystore) {
            n3.a_2.f(KeystoreTask(this, 0))
                    .b(validateKeystore())
                    .c(n3.o_2.d(DecryptCallable(data, data2)))
        }
    }

}
