/*
 * Keeps the current zone state in memory only. It starts at NO_INFO, and each set replaces it.
 */
package app.velririo

import app.sync.CurrentZoneStateRepo
import app.sync.ZoneState

class StateHolder: CurrentZoneStateRepo {

    private var state: ZoneState = ZoneState.NO_INFO

    override fun getState(): ZoneState {
        return state
    }

    override fun setState(state: ZoneState) {
        this.state = state
    }
}
