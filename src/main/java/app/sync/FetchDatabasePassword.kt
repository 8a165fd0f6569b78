package app.sync

import io.reactivex.rxjava3.core.Single

/** Supplies the key of the encrypted database. */
interface FetchDatabasePassword {
    operator fun invoke(): Single<ByteArray>
}
