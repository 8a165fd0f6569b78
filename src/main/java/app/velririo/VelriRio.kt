package app.velririo

import android.content.Context
import app.sync.FetchDatabasePassword
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import io.realm.Realm

class VelriRio(context: Context, val fetchDatabasePassword: FetchDatabasePassword): RealmApi {

    init {
        initDatabase(context)
    }

    /**
     * Builds the encrypted configuration from the fetched password, makes it the default one
     * and blocks until the stored schema version has been checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initDatabase(context: Context) {
        // Realm.init must run before any RealmConfiguration is built.
        Realm.init(context)
        // Blocks the constructing thread. Any failure, including a newer stored schema, is thrown
        // from the constructor.
        fetchDatabasePassword()
                .map(ActionAdapter(this, 0))
                .flatMapCompletable(FunctionAdapter(this, 0) as Function<Any, CompletableSource>)
                .blockingAwait()
    }

    /**
     * Each read opens another instance that the caller must close.
     */
    override fun realm(): Realm = Realm.getDefaultInstance()
}
