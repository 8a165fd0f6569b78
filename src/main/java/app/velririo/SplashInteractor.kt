package app.velririo

import io.realm.Realm

/**
 * What the splash screen waits for: the database open.
 */
class SplashInteractor(private val realmApi: RealmApi) {

    /**
     * Opens the database once and closes that instance again. The first open builds it with its
     * key; a failure is thrown here.
     */
    fun start() {
        openRealm().close()
    }

    /**
     * Each call opens another instance that the caller must close.
     */
    fun openRealm(): Realm = realmApi.realm()
}
