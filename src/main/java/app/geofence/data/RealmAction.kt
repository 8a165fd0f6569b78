package app.geofence.data

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A zone action as stored. applied: the MDM has it applied; done: its job is scheduled. Default
 * values give Realm the no-argument constructor it needs.
 */
open class RealmAction(
    @PrimaryKey var uuid: String? = null,
    var delay: Long? = null,
    var actionType: String? = null
) : RealmObject() {
    var applied: Boolean = false
    var done: Boolean = false
}
