/*
 * Pairs a PackageRemovedWatcher with an AppliedStateWatcher; primaryListener returns the first
 * field and secondaryListener the second, as the same instances.
 */
package geofence.listeners

import app.monitor.AppliedStateWatcher
import app.monitor.PackageRemovedWatcher

class UninstallAddListeners(
        @JvmField val mdmUninstalledListener: PackageRemovedWatcher,
        @JvmField val configurationAddListener: AppliedStateWatcher
) {
    val primaryListener get() = mdmUninstalledListener
    val secondaryListener get() = configurationAddListener
}
