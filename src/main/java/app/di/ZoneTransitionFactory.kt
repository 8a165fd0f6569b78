package app.di

import app.geofence.actions.ActionsSyncer
import app.queue.TaskQueueApi
import app.geofence.sync.MessengerMapper
import app.geofence.sync.GeofenceScheduler
import java.util.Objects
import modules.NotificationModule
import q4.a_2
import repository.ConfigurationRepository
import transition.InZoneTransition
import transition.Presenter
import zone.ZoneState
import app.messenger.RequestHandler
/**
 * The constructor used sets kind. module is set only by the first and syncerProvider only by the
 * second. Reading the unset one throws UninitializedPropertyAccessException, so each is read only
 * in its own kind.
 */
class ZoneTransitionFactory : a_2<Any> {
    private val repoProvider: a_2<*>
    private var kind = 0
    private lateinit var syncerProvider: a_2<*>
    private lateinit var module : NotificationModule
    private val transitionProvider : a_2<*>
    private val chainProvider : a_2 <*>

    constructor(module: NotificationModule,repoProvider: a_2<*>, transitionProvider: a_2 <*>,
                chainProvider : a_2 <*>) {
        this.module = module
        this.repoProvider = repoProvider
        this.transitionProvider = transitionProvider
        this.chainProvider = chainProvider
    }

    /**
     * Kind 1: the three shared providers supply RequestHandler, TaskQueueApi and GeofenceMapper,
     * and syncerProvider the GeofenceScheduler.
     */
    constructor(repoProvider: a_2<*>, transitionProvider: a_2 <*>,
                chainProvider : a_2 <*>,
                syncerProvider : a_2<*>) {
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
            val zonesMap = chainProvider.get() as Map<ZoneState?, a_2<Presenter>>
            Objects.requireNonNull(module)
            // IN_ZONE is mapped to a target state whose presenter is resolved. A missing entry at
            // either step gives a null presenter.
            return InZoneTransition(config,zonesMap[transitionsMap[ZoneState.IN_ZONE]]?.get())
        }
           else -> return ActionsSyncer(repoProvider.get() as RequestHandler,
                transitionProvider.get() as TaskQueueApi,
                chainProvider.get() as MessengerMapper,
                syncerProvider.get() as GeofenceScheduler)
        }
    }
}
