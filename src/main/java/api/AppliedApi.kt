/*
 * Applies a Payload's actions and removes them; ConfigurationStoreApi registers geofences.
 */
package api

import app.geofence.domain.Payload

interface AppliedApi {

    fun applyActions(configuration: Payload)

    fun removeActions()
}
