/*
 * Wraps a single EventBusHolder in a public field for passing around.
 */
package geofence.listeners

import app.monitor.EventBusHolder

class MdmInstalledListenerHolder(@JvmField val mdmInstalledListener: EventBusHolder)
