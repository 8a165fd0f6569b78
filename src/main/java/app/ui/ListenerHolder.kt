package app.ui

import geofence.listeners.DelAndUninstallListeners

class ListenerHolder(val listener: DelAndUninstallListeners) {
    /**
     * Each holder builds its own subject, constructed with 0.
     */
    val subject: o3.a_2 = o3.a_2(0)
}
