package app.velririo

import io.realm.Realm

/** Access to the app's encrypted database. */
interface RealmApi {

    /**
     * Each read opens another instance that the caller must close.
     */
    fun realm(): Realm
}
