/*
 * Each class below is a Provider<Any> whose get() switches on an integer kind and either builds an
 * object or forwards what a provider returns, casting each provider's value to the parameter type
 * it fills. Nothing is cached except where DoubleCheck.lazy wraps a provider, so every get()
 * builds a new object. A wrong kind or a provider of the wrong type fails only at get(), as a
 * ClassCastException. The two create companions fix the kind, and single-provider factories
 * forward provider.get() for kinds they do not list.
 */
package app.di

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.os.Build
import api.AppliedApi
import api.CalendarApi
import api.ConfigurationApi
import app.api.MessengerApi
import app.command.AddProfileHandler
import app.command.EditProfileHandler
import app.command.RemoveProfileHandler
import app.geofence.data.GeofenceMapper
import app.geofence.data.RealmGeofenceRepository
import app.geofence.domain.ConfigurationRepository
import app.geofence.handlers.GpsController
import app.geofence.handlers.PackageAddedController
import app.geofence.handlers.PackageAddedReceiver
import app.geofence.handlers.PackageRemovedController
import app.geofence.handlers.PackageRemovedReceiver
import app.geofence.sync.GeofenceMessengerApi
import app.geofence.sync.MessengerMapper
import app.geofence.ConfigurationStoreApi
import app.geofence.EventBus
import app.geofence.LocationController
import app.geofence.LocationStateRelay
import app.geofence.PermissionChecker
import app.logging.MessengerConfig
import app.messenger.MessageHandler
import app.messenger.MessengerClient
import app.messenger.MessengerProtocol
import app.messenger.MessageCallback
import app.messenger.FetchUseCase
import app.notification.GpsNotification
import app.notification.LazyChannelInitializer
import app.notification.NotificationChannelCreator
import app.notification.NotificationRepository
import app.realm.RealmActionStore
import app.schedule.TaskScheduler
import app.sync.AppliedAppsSync
import app.sync.ConfigurationCoordinator
import app.sync.GpsEventBus
import app.sync.IdGenerator
import app.sync.RequestRegistrar
import app.sync.StringResources
import app.velririo.RealmApi
import app.velririo.SplashInteractor
import app.velririo.StateHolder
import app.zones.NoOpTask
import app.zones.ZoneConfigParser
import com.google.gson.Gson
import config.ConfigurationStateRepository
import dagger.Lazy
import dagger.internal.DoubleCheck
import java.security.KeyStore
import javax.inject.Provider
import keystore.AliasBytesSupplier
import keystore.DefaultKeystoreLoader
import keystore.EntryKeyProvider
import keystore.LegacyKeyProvider
import permissions.PermissionSource
import pl.solberia.geofencing.service.ActionsJobService
import transition.NoConfigurationTransition
import zone.ZoneState

// The factories AppComponent names and no other file holds. Like the other factories here, each
// picks its product by kind; holders and modules are only carried, and a provider passed as the
// holder is resolved on every get().

class ZoneDetailsFactory(private val holder: Any, private val kind: Int) : Provider<Any> {
    /**
     * Kinds 0 and 2 need nothing; any kind above 2 needs the holder to be a Provider yielding a
     * PackageRemovedController, or the casts throw.
     */
    override fun get(): Any = when (kind) {
        0 -> LocationStateRelay()
        // The next state of each route: the chain runs no MDM, entered zone, undefined zone, outer
        // zone and ends at no configuration, which has no next state.
        1 -> linkedMapOf(
            ZoneState.NO_MDM to ZoneState.IN_ZONE,
            ZoneState.IN_ZONE to ZoneState.UNDEFINED,
            ZoneState.UNDEFINED to ZoneState.IN_OUTER_ZONE,
            ZoneState.IN_OUTER_ZONE to ZoneState.NO_CONFIGURATION
        )
        2 -> MessageHandler()
        else -> PackageRemovedReceiver((holder as Provider<*>).get() as PackageRemovedController)
    }

    companion object {
        /**
         * Always kind 1: each get() then returns a new LinkedHashMap, whose iteration keeps the
         * route order NO_MDM, IN_ZONE, UNDEFINED, IN_OUTER_ZONE.
         */
        fun create(module: Any): ZoneDetailsFactory = ZoneDetailsFactory(module, 1)
    }
}

/**
 * Kind 0 returns the holder's own context, not a copy; any other kind calls loggers with the
 * context and an empty configuration block and returns its secondaryLogger.
 */
class ContextFactory(private val holder: ContextHolder, private val kind: Int) : Provider<Any> {
    // Kind 1 is the log the command log writes to: the audit file log of the backup config.
    override fun get(): Any = when (kind) {
        0 -> holder.context
        else -> loggers(holder.context) {}.secondaryLogger
    }
}

/**
 * Kinds 0 to 2 take no dependencies; kind 3 and above resolve the holder as a Provider whose value
 * must be a PackageAddedController.
 */
class RealmConfigFactory(private val holder: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> AliasBytesSupplier()
        1 -> NoOpTask()
        2 -> LegacyKeyProvider()
        else -> PackageAddedReceiver((holder as Provider<*>).get() as PackageAddedController)
    }
}

/**
 * Kind 0 yields an android.os.Build instance, which provideConfigurationStoreApi receives as
 * deviceInfo; kind 3 and above build a PackageRemovedController from the holder's EventBus.
 */
class KeyConfigFactory(private val holder: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> Build()
        1 -> MessengerMapper()
        2 -> EntryKeyProvider()
        else -> PackageRemovedController((holder as Provider<*>).get() as EventBus)
    }
}

/**
 * Kind 2 and above returns an unloaded AndroidKeyStore, which needs load() before its entries can
 * be read; getInstance throws KeyStoreException where that provider is missing.
 */
class KeyStoreFactory(private val holder: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> ConfigurationStateRepository()
        1 -> Gson()
        else -> KeyStore.getInstance("AndroidKeyStore")
    }
}

/**
 * Kind 1 builds a new EventBus on each get(), so the package-added and package-removed controllers
 * share relays only if they receive one cached instance.
 */
class EventBusFactory(private val holder: ContextHolder, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        // Same LocationController as ConfigurationApiFactory kind 0, but with Context and
        // ContentResolver both taken from the holder.
        0 -> LocationController(holder.context, holder.context.contentResolver)
        1 -> EventBus()
        else -> app.subscription.MdmStoreViewApi(holder.context)
    }
}

/**
 * Kind 0 builds a StateHolder; any other kind builds a PackageAddedController from the EventBus
 * that the holder provider yields.
 */
class CurrentZoneStateFactory(private val holder: Any, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> StateHolder()
        else -> PackageAddedController((holder as Provider<*>).get() as EventBus)
    }
}

class ResourcesFactory(private val holder: ContextHolder, private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        // CalendarApi reads System.currentTimeMillis on each timestamp() call, so it holds no
        // state.
        0 -> CalendarApi()
        else -> provideResources(holder)
    }

    companion object {
        /**
         * Lives in the companion so StringResources can be built from a ContextHolder without a
         * factory instance.
         */
        fun provideResources(module: ContextHolder): StringResources = StringResources(module.context)
    }
}

/**
 * Kind 0 the JobScheduler, 2 the MessengerConfig, 4 the keystore loader; kinds 1 and 3 hand the
 * provided instance on.
 */
class SystemServiceFactory(private val module: Any, private val provider: Provider<*>, private val kind: Int) :
    Provider<Any> {
    /**
     * For kinds 1 and 3, and any other unlisted kind, the provider's value is forwarded, and a
     * null there throws NullPointerException through the !! operator.
     */
    override fun get(): Any = when (kind) {
        // A null from getSystemService fails the cast to the non-null JobScheduler type.
        0 -> (provider.get() as Context).getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Takes the package name of the provided Context, so the config is keyed by the app that
        // supplied the context.
        2 -> MessengerConfig((provider.get() as Context).packageName)
        4 -> DefaultKeystoreLoader()
        else -> provider.get()!!
    }
}

class NotificationManagerFactory(private val module: Any, private val provider: Provider<*>, private val kind: Int) :
    Provider<Any> {
    /**
     * The cast to Provider<NotificationChannelCreator> in kind 3 is unchecked, so a provider of
     * another type fails only when the lazy value is first read; DoubleCheck.lazy then caches that
     * creator for every later call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        1 -> NoConfigurationTransition(provider.get() as ConfigurationRepository)
        // Kind 2 names ActionsJobService inside the provided Context's package.
        2 -> ComponentName(provider.get() as Context, ActionsJobService::class.java)
        // The channel is created on first use, not when the initializer is built.
        3 -> LazyChannelInitializer(DoubleCheck.lazy(provider as Provider<NotificationChannelCreator>))
        else -> provider.get()!!
    }

    companion object {
        /**
         * Fixes kind 1, so repoProvider must yield a ConfigurationRepository for
         * NoConfigurationTransition.
         */
        fun create(module: Any, repoProvider: Provider<*>): NotificationManagerFactory =
            NotificationManagerFactory(module, repoProvider, 1)
    }
}

/**
 * second is read only by kind 3, where a null second throws NullPointerException at get(); the
 * secondary constructor always supplies it.
 */
class PermissionManagerFactory(
    private val module: Any?, private val provider: Provider<*>, private val kind: Int,
    private val second: Provider<*>? = null
) : Provider<Any> {

    /** The GPS controller of the location receiver, from the coordinator and the registrar. */
    constructor(coordinatorProvider: Provider<*>, registrarProvider: Provider<*>) :
            this(null, coordinatorProvider, 3, registrarProvider)

    override fun get(): Any = when (kind) {
        0 -> PermissionChecker(provider.get() as Context)
        // Resolves the coordinator before the registrar, calling both providers anew on each
        // get().
        3 -> GpsController(provider.get() as ConfigurationCoordinator, second!!.get() as RequestRegistrar)
        else -> provider.get()!!
    }
}

class NotificationSettingsFactory(private val module: Any, private val provider: Provider<*>, private val kind: Int) :
    Provider<Any> {
    override fun get(): Any = when (kind) {
        // Kind 0 wraps the NotificationRepository in a FetchUseCase; kind 3 looks up the system
        // NotificationManager.
        0 -> FetchUseCase(provider.get() as NotificationRepository)
        3 -> provideNotificationSettings(module, provider.get() as Context)
        else -> provider.get()!!
    }

    companion object {
        /**
         * Looks up NOTIFICATION_SERVICE on the given context; a null result fails the non-null
         * cast.
         */
        fun provideNotificationSettings(module: Any, context: Context): NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}

class RealmConfigurationFactory(
    private val module: Any, private val first: Provider<*>, private val second: Provider<*>, private val kind: Int
) : Provider<Any> {
    // Kind 2: the database password is the key supplier's (second); the first is the alias it
    // encrypts, which that supplier reads itself.
    override fun get(): Any = when (kind) {
        // Kind 0 builds the edit handler from the add and remove handlers, and EditProfileHandler
        // runs remove before add.
        0 -> EditProfileHandler(first.get() as AddProfileHandler, second.get() as RemoveProfileHandler)
        // Kind 1 passes Gson then IdGenerator, the same order first and second are given in.
        1 -> GeofenceMapper(first.get() as Gson, second.get() as IdGenerator)
        else -> second.get()!!
    }
}

class GeofenceRepositoryFactory(
    private val module: Any, private val first: Provider<*>, private val second: Provider<*>, private val kind: Int
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        // Kind 0 wraps the RealmApi in a new SplashInteractor on every get(); any other kind
        // builds the NotificationChannelCreator that NotificationManagerFactory kind 3 wraps
        // lazily.
        0 -> RealmGeofenceRepository(SplashInteractor(first.get() as RealmApi), second.get() as GeofenceMapper)
        else -> NotificationChannelCreator(first.get() as Context, second.get() as NotificationManager)
    }
}

class ConfigurationApiFactory(
    private val module: Any, private val first: Provider<*>, private val second: Provider<*>, private val kind: Int
) : Provider<Any> {
    // Kind 2: the command executor is the task queue; it already holds the command log.
    override fun get(): Any = when (kind) {
        // Kind 0 needs first to yield a Context and second a ContentResolver; kind 1 needs a
        // Context and a MessageCallback.
        0 -> LocationController(first.get() as Context, second.get() as ContentResolver)
        1 -> MessengerClient(first.get() as Context, second.get() as MessageCallback)
        else -> first.get()!!
    }
}

class ActionStoreFactory(
    private val module: Any, private val first: Provider<*>, private val second: Provider<*>, private val kind: Int
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        // first is Gson for kind 0 but RealmApi for other kinds, so one provider pair cannot serve
        // both kinds.
        0 -> ZoneConfigParser(first.get() as Gson, second.get() as IdGenerator)
        else -> RealmActionStore(first.get() as RealmApi, second.get() as Gson)
    }
}

class MessengerApiFactory(
    private val module: Any, private val p1: Provider<*>, private val p2: Provider<*>, private val p3: Provider<*>,
    private val p4: Provider<*>, private val p5: Provider<*>, private val kind: Int
) : Provider<Any> {
    /**
     * The five providers change meaning with the kind: kind 0 reads Build, ConfigurationApi,
     * Context, PermissionSource and the state repository, any other kind the protocol,
     * IdGenerator, GeofenceMapper, MessengerMapper and TaskScheduler.
     */
    override fun get(): Any = when (kind) {
        0 -> provideConfigurationStoreApi(
            module, p1.get() as Build, p2.get() as ConfigurationApi, p3.get() as Context,
            p4.get() as PermissionSource, p5.get() as ConfigurationStateRepository
        )
        else -> provideMessengerApi(
            module, p1.get() as MessengerProtocol, p2.get() as IdGenerator, p3.get() as GeofenceMapper,
            p4.get() as MessengerMapper, p5.get() as TaskScheduler
        )
    }

    companion object {
        /** The store reads the device's SDK level from Build itself, so deviceInfo is not passed on. */
        fun provideConfigurationStoreApi(
            module: Any, deviceInfo: Build, systemInfo: ConfigurationApi, context: Context,
            permissions: PermissionSource, stateRepo: ConfigurationStateRepository
        ): AppliedApi = ConfigurationStoreApi(context, systemInfo, permissions, stateRepo)

        /**
         * Hands all five arguments to GeofenceMessengerApi in the order they arrive, returned as
         * the MessengerApi interface.
         */
        fun provideMessengerApi(
            module: Any, protocol: MessengerProtocol, generator: IdGenerator, geofenceMapper: GeofenceMapper,
            messengerMapper: MessengerMapper, scheduler: TaskScheduler
        ): MessengerApi = GeofenceMessengerApi(protocol, generator, geofenceMapper, messengerMapper, scheduler)
    }
}

class ProcessConfigurationFactory(
    private val module: Any, private val api: Provider<*>, private val eventBus: Provider<*>,
    private val stateRepo: Provider<*>, private val repo: Provider<*>, private val applyPending: Provider<*>,
    private val gpsNotification: Provider<*>
) : Provider<Any> {
    /**
     * Resolves all six providers in constructor order on each get(), so every call yields a new
     * ConfigurationCoordinator.
     */
    override fun get(): Any = provideProcessConfiguration(
        module, api.get() as ConfigurationApi, eventBus.get() as GpsEventBus,
        stateRepo.get() as ConfigurationStateRepository, repo.get() as ConfigurationRepository,
        applyPending.get() as AppliedAppsSync, gpsNotification.get() as GpsNotification
    )

    companion object {
        fun provideProcessConfiguration(
            module: Any, api: ConfigurationApi, eventBus: GpsEventBus, stateRepo: ConfigurationStateRepository,
            repo: ConfigurationRepository, applyPending: AppliedAppsSync, gpsNotification: GpsNotification
        ): ConfigurationCoordinator =
            ConfigurationCoordinator(api, eventBus, stateRepo, repo, applyPending, gpsNotification)
    }
}

class AddProfileHandlerFactory(
    private val module: Any, private val repo: Provider<*>, private val applied: Provider<*>,
    private val registrar: Provider<*>, private val coordinator: Provider<*>
) : Provider<Any> {
    /**
     * applied must yield an AppliedApi, such as MessengerApiFactory kind 0's
     * ConfigurationStoreApi, which AddProfileHandler keeps as its registrar field.
     */
    override fun get(): Any = AddProfileHandler(
        repo.get() as ConfigurationRepository, applied.get() as AppliedApi,
        registrar.get() as RequestRegistrar, coordinator.get() as ConfigurationCoordinator
    )
}

class RemoveProfileHandlerFactory(
    private val module: Any, private val repo: Provider<*>, private val applied: Provider<*>,
    private val actionNotification: Provider<*>, private val scheduler: Provider<*>, private val actionStore: Provider<*>,
    private val currentZone: Provider<*>, private val stateRepo: Provider<*>, private val gpsNotification: Provider<*>
) : Provider<Any> {
    /**
     * The eight providers fill RemoveProfileHandler's constructor in order; scheduler must yield a
     * NotificationScheduler, which the handler keeps as jobScheduler.
     */
    override fun get(): Any = RemoveProfileHandler(
        repo.get() as ConfigurationRepository, applied.get() as AppliedApi,
        actionNotification.get() as app.notification.ActionNotification,
        scheduler.get() as geofence.event.NotificationScheduler, actionStore.get() as NotificationRepository,
        currentZone.get() as app.sync.CurrentZoneStateRepo, stateRepo.get() as ConfigurationStateRepository,
        gpsNotification.get() as GpsNotification
    )
}
