/*
 * Declares a second Realm library module that likewise takes in every Realm model class compiled
 * alongside it.
 */
package pl.solberia.data.realm

import io.realm.annotations.RealmModule

@RealmModule(allClasses = true, library = true)
class DataRealmModule
