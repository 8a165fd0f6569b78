package keystore

import app.sync.FetchDatabasePassword
import io.reactivex.rxjava3.core.Single

class AliasBytesSupplier : FetchDatabasePassword {

    override fun invoke(): Single<ByteArray> =
            Single.fromCallable { ENCRYPTION_ALIAS.toByteArray() }
}
