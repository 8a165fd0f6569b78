package app.sync

/** The zone the device is in now, as the last transition left it. */
interface CurrentZoneStateRepo {
    fun getState(): ZoneState
    fun setState(state: ZoneState)
}
