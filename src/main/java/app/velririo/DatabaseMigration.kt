package app.velririo

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Migration of the database to the configuration's schema version. No stored data is converted:
 * a file written under an older version is kept as it is and takes the new version.
 */
class DatabaseMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
    }
}
