/*
 * Builds InZoneTransition (kind 0, first constructor) or ActionsSyncer (kind 1, second
 * constructor), with the three shared provider slots carrying different types per kind. The first
 * constructor sets the module and the second sets syncerProvider. Each branch of get() reads only
 * the fields its own constructor assigned.
 */
package app.di

import app.geofence.actions.ActionsSyncer
import app.queue.TaskQueueApi
import app.geofence.sync.MessengerMapper
import app.schedule.TaskScheduler
import java.util.Objects
import modules.NotificationModule
import javax.inject.Provider
import repository.ConfigurationRepository
import transition.InZoneTransition
import transition.Presenter
import zone.ZoneState
import app.messenger.RequestHandler
class ZoneTransitionFactory : Provider<Any> {
    private val repoProvider: Provider<*>
    /**
     * kind defaults to 0, and only the second constructor changes it to 1, so the constructor used
     * fixes the branch get() takes.
     */
    private var kind = 0
    private lateinit var syncerProvider: Provider<*>
    private lateinit var module : NotificationModule
    private val transitionProvider : Provider<*>
    private val chainProvider : Provider <*>

    constructor(module: NotificationModule,repoProvider: Provider<*>, transitionProvider: Provider <*>,
                chainProvider : Provider <*>) {
        this.module = module
        this.repoProvider = repoProvider
        this.transitionProvider = transitionProvider
        this.chainProvider = chainProvider
    }

    /**
     * Kind 1: the three shared providers supply RequestHandler, TaskQueueApi and GeofenceMapper,
     * and syncerProvider the TaskScheduler.
     */
    constructor(repoProvider: Provider<*>, transitionProvider: Provider <*>,
                chainProvider : Provider <*>,
                syncerProvider : Provider<*>) {
        this.kind = 1
        this.repoProvider = repoProvider
        this.transitionProvider = transitionProvider
        this.chainProvider = chainProvider
        this.syncerProvider = syncerProvider
    }

    override fun get() : Any? {
        when (kind) { 0 -> {
            val config = repoProvider.get() as ConfigurationRepository
            val transitionsMap = transitionProvider.get() as Map<ZoneState, ZoneState>
            val zonesMap = chainProvider.get() as Map<ZoneState?, Provider<Presenter>>
            Objects.requireNonNull(module)
            // The next presenter is found through the state that follows IN_ZONE. If IN_ZONE has
            // no mapping or its target has no presenter, InZoneTransition receives null.
            return InZoneTransition(config,zonesMap[transitionsMap[ZoneState.IN_ZONE]]?.get())
        }
           else -> return ActionsSyncer(repoProvider.get() as RequestHandler,
                transitionProvider.get() as TaskQueueApi,
                chainProvider.get() as MessengerMapper,
                syncerProvider.get() as TaskScheduler)
        }
    }
}
