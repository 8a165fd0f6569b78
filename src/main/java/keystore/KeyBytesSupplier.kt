/*
 * Validates the keystore, then passes the alias bytes through a function adapter. The String
 * result is converted to bytes and mapped through a task dispatcher. Nothing runs before
 * subscription.
 */
package keystore

import app.geofence.jobs.TaskDispatcher
import crypto.KeySupplier
import app.velririo.FunctionAdapter
import io.reactivex.rxjava3.core.Single

class KeyBytesSupplier(val keystore: KeystoreCipher) : KeySupplier {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Single<ByteArray> =
        keystore.validateKeystore()
                .andThen(AliasBytesSupplier()()
                        .flatMap(FunctionAdapter(this, 3) as io.reactivex.rxjava3.functions.Function<ByteArray, Single<Any>>)
                        .map(ResultMapper.TO_BYTES)
                        .map(TaskDispatcher(this, 0))) as Single<ByteArray>
}
