/*
 * Realm-persisted string pair whose defaults allow construction without arguments.
 */
package app.velririo

import io.realm.RealmObject

open class KeyValueRecord (var key: String = "", var value: String = "") : RealmObject()
