/*
 * Wires the geofence app's object graph by hand. AppComponent receives its feature modules, and
 * its init block assigns the lateinit provider fields in dependency order: keystore and Realm
 * first, then repositories and notification chains, then the two command maps, then messaging and
 * the package and location receivers. Public methods and companion functions assemble short-lived
 * objects such as ActionStore, MessengerApi or ProcessConfiguration from those providers on each
 * call. Inner Injector classes, made by matching Injector.Factory classes, cast the instance they
 * get and set its presenter, controller or runner fields. Six fragment injectors each build a
 * private ZoneState-keyed provider map whose cycle is closed with DelegateFactory, and the
 * file-level typed() cast lets untyped factories fill typed parameters.
 */
package app.di

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import api.ApplicationsApi
import api.CalendarApi
import api.ConfigurationApi
import api.MessengerApi
import api.ViewApi
import app.messenger.MessageHandler
import throttle.TimeStore
import cleardata.ClearDataAllowedPresenter
import cleardata.ClearDataDisallowedPresenter
import client.ClientConfig
import app.geofence.sync.MessengerMapper
import data.DataModule
import geofence.HandleNotification
import geofence.HandleTransition
import injection.Injector
import com.google.gson.Gson
import keystore.CipherFactory
import keystore.EncryptionKeyManager
import keystore.KeyConfig
import keystore.KeyCreator
import keystore.KeyOptions
import keystore.KeySettings
import keystore.StoredKeyReader
import landing.LandingPresenter
import listener.ListenerModule
import listeners.ConfigurationAddListener
import listeners.ConfigurationDelListener
import listeners.LeftZoneListener
import listeners.MdmInstalledListener
import listeners.MdmUninstalledListener
import listeners.ReachZoneListener
import messaging.MessageProcessor
import module.FeatureModule
import noconfiguration.NoConfigurationPresenter
import nomdm.NoMdmPresenter
import notification.ChannelSource
import notification.NotificationPresenter
import outerzone.OuterZonePresenter
import permission.PermissionManager
import permissionsview.PermissionsPresenter
import platform.SystemInfo
import javax.inject.Provider
import realm.RealmApi
import realm.ZoneRepoAccess
import app.realm.RealmActionStore
import receiver.TransitionHandler
import repository.GeofenceRepository
import repository.StateRepository
import routing.HandlerRouter
import scope.CachingProvider
import dagger.internal.DelegateFactory
import scope.ProviderMap
import sender.ActionResultSender
import sender.TransitionSender
import serialization.MessageSerializer
import service.ActionsRunner
import splash.SplashPresenter
import store.ActionStore
import system.AppEventBus
import system.ContentConfigurationApi
import android.os.Build
import app.schedule.TaskScheduler
import transport.Transport
import undefinedzone.UndefinedZonePresenter
import usecase.ApplyPendingConfiguration
import app.sync.CurrentZoneStateRepo
import usecase.HandleNewGeofence
import usecase.LoadConfiguration
import usecase.ManageApplications
import usecase.ProcessConfiguration
import usecase.RandomGenerator
import usecase.ShowView
import usecase.ZoneDetails
import viewlisteners.ClearDataListeners
import viewlisteners.InnerZoneListeners
import viewlisteners.NoConfigurationListeners
import viewlisteners.NoMdmListeners
import viewlisteners.OuterZoneListeners
import viewlisteners.UndefinedZoneListeners
import zone.ZoneState
import pl.solberia.geofencing.receiver.TransitionsReceiver
import pl.solberia.geofencing.service.ActionsJobService
import pl.solberia.geofencing.view.inzone.InnerZoneFragment
import pl.solberia.geofencing.view.landing.LandingFragment
import pl.solberia.geofencing.view.managespace.ClearDataAllowedFragment
import pl.solberia.geofencing.view.managespace.ClearDataDisallowedFragment
import pl.solberia.geofencing.view.noconfiguration.NoConfigurationFragment
import pl.solberia.geofencing.view.nomdm.NoMdmFragment
import pl.solberia.geofencing.view.outerzone.OuterZoneFragment
import pl.solberia.geofencing.view.permissions.PermissionsFragment
import pl.solberia.geofencing.view.splash.SplashActivity
import pl.solberia.geofencing.view.undefinedzone.UndefinedZoneFragment
import java.security.KeyStore
import java.util.Collections
import app.logging.LogWriter
import app.notification.NotificationChannelCreator
import app.velririo.SplashInteractor
import dagger.Lazy

/**
 * Constructor parameters marked val stay readable after construction, and the methods, companion
 * functions and inner injectors rely on that for appModule, dataModule, messengerModule and
 * notificationModule. The parameters without val, such as realmModule, keystoreModule,
 * handlersModule, resultHandlersModule, processorModule, viewModule and routerModule, are visible
 * only while init runs. A new method that needs one of them must first make it a property. One
 * FeatureModule type is passed for many roles, and its argument position alone decides which role
 * a module plays.
 */
class AppComponent(
    val appModule: ContextHolder,
    realmModule: FeatureModule,
    keystoreModule: FeatureModule,
    val messengerModule: FeatureModule,
    val permissionsModule: FeatureModule,
    val dataModule: DataModule,
    val activityModule: ContextHolder,
    val lifecycleModule: ListenerModule,
    val apiModule: FeatureModule,
    val contextModule: FeatureModule,
    val notificationModule: FeatureModule,
    handlersModule: FeatureModule,
    resultHandlersModule: FeatureModule,
    processorModule: FeatureModule,
    viewModule: ContextHolder,
    routerModule: ListenerModule
) {

    /**
     * The twelve fields whose types end in FactoryProvider are each built from this component and
     * are the first values init assigns. Their constructors therefore receive a component whose
     * provider fields are all still unset.
     */
    lateinit var permissionsFragmentFactory: PermissionsFactoryProvider

    lateinit var transitionsReceiverFactory: TransitionsReceiverFactoryProvider

    lateinit var actionsJobServiceFactory: ActionsJobServiceFactoryProvider

    lateinit var clearDataAllowedFactory: ClearDataAllowedFactoryProvider

    lateinit var clearDataDisallowedFactory: ClearDataDisallowedFactoryProvider

    lateinit var innerZoneFactory: InnerZoneFactoryProvider

    lateinit var undefinedZoneFactory: UndefinedZoneFactoryProvider

    lateinit var outerZoneFactory: OuterZoneFactoryProvider

    lateinit var splashFactory: SplashFactoryProvider

    lateinit var noMdmFactory: NoMdmFactoryProvider

    lateinit var noConfigurationFactory: NoConfigurationFactoryProvider

    lateinit var landingFactory: LandingFactoryProvider

    lateinit var requestHandlerProvider: Provider<MessageHandler>

    lateinit var contextProvider: Provider<Context>

    /**
     * Several fields, this one included, are declared with a concrete factory class instead of
     * Provider<T> and hold the bare factory, not a CachingProvider.cached wrapper. Where such a
     * field has to fill a typed Provider parameter, init passes it through typed(), as with
     * notificationBuilderProvider and notificationManagerProvider.
     */
    lateinit var aliasBytesProvider: RealmConfigFactory

    lateinit var entryKeyProvider: Provider<KeyConfig>

    lateinit var legacyKeyProvider: Provider<KeyOptions>

    lateinit var sdkKeyProvider: Provider<KeySettings>

    lateinit var keyProvider: Provider<KeyCreator>

    lateinit var keyStoreProvider: Provider<KeyStore>

    lateinit var keystoreLoaderProvider: Provider<CipherFactory>

    lateinit var keyStoreHolderProvider: Provider<StoredKeyReader>

    lateinit var keystoreCipherProvider: Provider<EncryptionKeyManager>

    /**
     * Declared as AppServiceFactory. The same class also builds requestRegistrarProvider,
     * editCommandProvider, editMapperProvider, callbackHandlerProvider, mdmPackageNameProvider and
     * applicationsApiProvider, each from a different module or input.
     */
    lateinit var keyBytesProvider: AppServiceFactory

    lateinit var databasePasswordProvider: RealmConfigurationFactory

    lateinit var realmProvider: Provider<RealmApi>

    lateinit var gsonProvider: Provider<Gson>

    lateinit var idGeneratorProvider: Provider<RandomGenerator>

    lateinit var geofenceMapperProvider: RealmConfigurationFactory

    lateinit var configurationRepoProvider: Provider<GeofenceRepository>

    lateinit var deviceInfoProvider: KeyConfigFactory

    lateinit var systemInfoProvider: Provider<SystemInfo>

    lateinit var permissionManagerProvider: Provider<PermissionManager>

    lateinit var stateRepoProvider: Provider<StateRepository>

    lateinit var appliedApiProvider: MessengerApiFactory

    lateinit var contentResolverProvider: ContextServiceFactory

    lateinit var configurationApiProvider: ConfigurationApiFactory

    lateinit var requestRegistrarProvider: AppServiceFactory

    lateinit var gpsEventBusProvider: Provider<ZoneDetails>

    lateinit var appliedAppsSyncProvider: StoreSyncFactory

    lateinit var notificationManagerProvider: NotificationSettingsFactory

    lateinit var channelCreatorProvider: GeofenceRepositoryFactory

    lateinit var channelInitializerProvider: NotificationManagerFactory

    lateinit var notificationBuilderProvider: NotificationChannelFactory

    lateinit var stringResourcesProvider: ResourcesFactory

    lateinit var gpsNotificationProvider: NotificationApiFactory

    lateinit var configurationCoordinatorProvider: ProcessConfigurationFactory

    lateinit var addProfileHandlerProvider: AddProfileHandlerFactory

    lateinit var addCommandProvider: PermissionManagerFactory

    lateinit var actionNotificationProvider: NotificationServiceFactory

    lateinit var jobSchedulerProvider: Provider<JobScheduler>

    lateinit var jobServiceComponentProvider: NotificationManagerFactory

    lateinit var actionSchedulerProvider: JobSchedulerFactory

    lateinit var actionStoreProvider: ActionStoreFactory

    lateinit var currentZoneProvider: Provider<CurrentZoneStateRepo>

    lateinit var removeProfileHandlerProvider: RemoveProfileHandlerFactory

    lateinit var delCommandProvider: SystemServiceFactory

    lateinit var editProfileHandlerProvider: RealmConfigurationFactory

    lateinit var editCommandProvider: AppServiceFactory

    lateinit var fetchUseCaseProvider: NotificationSettingsFactory

    lateinit var syncActionsCommandProvider: NotificationManagerFactory

    /**
     * Holds the four command-handler providers keyed by profile command strings. Because of its
     * star-projected type, it reaches CommandMapFactory through typed().
     */
    lateinit var commandHandlerMap: ProviderMap<*, *>

    lateinit var zoneConfigParserProvider: ActionStoreFactory

    lateinit var addMapperProvider: PermissionManagerFactory

    lateinit var noOpTaskProvider: RealmConfigFactory

    lateinit var delMapperProvider: SystemServiceFactory

    lateinit var editMapperProvider: AppServiceFactory

    lateinit var syncActionsMapperProvider: NotificationSettingsFactory

    /**
     * Built from resultHandlersModule with the same four keys as commandHandlerMap but different
     * providers. It also goes to CommandMapFactory through typed().
     */
    lateinit var commandMapperMap: ProviderMap<*, *>

    /**
     * The declared type is ContextFactory, so TransitionsReceiverInjector casts its get() result
     * to LogWriter. commandLoggerProvider takes the factory itself.
     */
    lateinit var logWriterProvider: ContextFactory

    lateinit var commandLoggerProvider: Provider<HandlerRouter>

    lateinit var calendarProvider: Provider<CalendarApi>

    lateinit var commandExecutorProvider: CommandMapFactory

    lateinit var queueProvider: Provider<MessageProcessor>

    lateinit var messengerMapperProvider: Provider<MessengerMapper>

    lateinit var taskSchedulerProvider: Provider<TaskScheduler>

    /**
     * ZoneTransitionFactory is also the class behind each fragment injector's inZoneProvider, but
     * there it gets a module-first argument list.
     */
    lateinit var actionsSyncerProvider: ZoneTransitionFactory

    lateinit var messengerConfigProvider: SystemServiceFactory

    lateinit var callbackHandlerProvider: AppServiceFactory

    lateinit var messageCallbackProvider: NotificationSettingsFactory

    lateinit var messengerClientProvider: ConfigurationApiFactory

    lateinit var mdmPackageNameProvider: Provider<ClientConfig>

    lateinit var transportProvider: Provider<Transport>

    lateinit var messengerApiProvider: MessengerApiFactory

    /**
     * DispatchProvider here combines queueProvider and messengerApiProvider. keyProvider wraps
     * another DispatchProvider built from keystoreModule and sdkKeyProvider.
     */
    lateinit var actionsSenderProvider: DispatchProvider

    lateinit var eventBusProvider: Provider<AppEventBus>

    lateinit var packageAddedControllerProvider: CurrentZoneStateFactory

    lateinit var packageAddedReceiverProvider: RealmConfigFactory

    lateinit var packageRemovedControllerProvider: KeyConfigFactory

    lateinit var packageRemovedReceiverProvider: ZoneDetailsFactory

    /**
     * Built by the two-argument PermissionManagerFactory constructor, with no module.
     * permissionManagerProvider, addCommandProvider and addMapperProvider use the module-first
     * form instead.
     */
    lateinit var gpsControllerProvider: PermissionManagerFactory

    lateinit var forceLocationReceiverProvider: ContextServiceFactory

    lateinit var packageManagerProvider: Provider<PackageManager>

    lateinit var applicationsApiProvider: Provider<ApplicationsApi>

    lateinit var viewApiProvider: Provider<ViewApi>

    /**
     * Order matters throughout this block. Each provider is built only after every provider it
     * takes, and reading a lateinit field before its assignment below throws
     * UninitializedPropertyAccessException. For example, realmProvider needs databasePasswordProvider, which
     * needs keyBytesProvider, which needs keystoreCipherProvider. So the whole keystore chain must
     * come first.
     */
    init {
        // Only a reference to the half-built component is handed over here. Every provider field
        // is assigned further down, so any of these factories reading a provider field in its own
        // constructor would hit an unset lateinit field.
        permissionsFragmentFactory = PermissionsFactoryProvider(this)
        transitionsReceiverFactory = TransitionsReceiverFactoryProvider(this)
        actionsJobServiceFactory = ActionsJobServiceFactoryProvider(this)
        clearDataAllowedFactory = ClearDataAllowedFactoryProvider(this)
        clearDataDisallowedFactory = ClearDataDisallowedFactoryProvider(this)
        innerZoneFactory = InnerZoneFactoryProvider(this)
        undefinedZoneFactory = UndefinedZoneFactoryProvider(this)
        outerZoneFactory = OuterZoneFactoryProvider(this)
        splashFactory = SplashFactoryProvider(this)
        noMdmFactory = NoMdmFactoryProvider(this)
        noConfigurationFactory = NoConfigurationFactoryProvider(this)
        landingFactory = LandingFactoryProvider(this)
        // Built from messengerModule. Only actionsSyncerProvider below takes it.
        requestHandlerProvider = CachingProvider.cached(ZoneDetailsFactory(messengerModule, 2))
        // contextProvider is read by the keystore cipher, Realm, permission, notification, job
        // scheduler and messenger client providers, so it must be among the first providers
        // assigned.
        contextProvider = CachingProvider.cached(ContextFactory(appModule, 0))
        // Left bare, not wrapped in CachingProvider.cached. Its only reader in init is
        // databasePasswordProvider, which combines it with keyBytesProvider.
        aliasBytesProvider = RealmConfigFactory(realmModule, 0)
        entryKeyProvider = CachingProvider.cached(KeyConfigFactory(keystoreModule, 2))
        legacyKeyProvider = CachingProvider.cached(RealmConfigFactory(keystoreModule, 2))
        // sdkKeyProvider takes both entryKeyProvider and legacyKeyProvider, so those two are
        // assigned on the two lines before. keyProvider and keystoreLoaderProvider in turn both
        // read sdkKeyProvider.
        sdkKeyProvider = CachingProvider.cached(AndroidVersionAdapterFactory(keystoreModule, entryKeyProvider, legacyKeyProvider))
        keyProvider = CachingProvider.cached(DispatchProvider(keystoreModule, sdkKeyProvider))
        // KeyStoreFactory also builds gsonProvider from appModule with 1 and stateRepoProvider
        // from appModule with 0; here it gets keystoreModule and 2. Throughout init, the declared
        // field type, not the factory's class name, shows what each provider yields.
        keyStoreProvider = CachingProvider.cached(KeyStoreFactory(keystoreModule, 2))
        keystoreLoaderProvider = CachingProvider.cached(SystemServiceFactory(keystoreModule, sdkKeyProvider, 4))
        // Joins keyStoreProvider and keystoreLoaderProvider. On the next line,
        // keystoreCipherProvider adds contextProvider and keyProvider, which closes the keystore
        // chain that realmProvider's inputs depend on.
        keyStoreHolderProvider = CachingProvider.cached(NotificationChannelFactory(keystoreModule, keyStoreProvider, keystoreLoaderProvider, 1))
        keystoreCipherProvider = CachingProvider.cached(KeystoreFactory(keystoreModule, contextProvider, keyProvider, keyStoreHolderProvider, 1))
        keyBytesProvider = AppServiceFactory(realmModule, keystoreCipherProvider, 2)
        databasePasswordProvider = RealmConfigurationFactory(realmModule, aliasBytesProvider, keyBytesProvider, 2)
        // realmProvider is read by configurationRepoProvider, actionStoreProvider, actionStore()
        // and SplashActivityInjector, so all of them sit downstream of the keystore chain above.
        realmProvider = CachingProvider.cached(StoreSyncFactory(realmModule, contextProvider, databasePasswordProvider, 0))
        gsonProvider = CachingProvider.cached(KeyStoreFactory(appModule, 1))
        // idGeneratorProvider is shared by geofenceMapperProvider, zoneConfigParserProvider,
        // messengerApiProvider and messengerApi().
        idGeneratorProvider = CachingProvider.cached(ContextServiceFactory(appModule, 2))
        // geofenceMapperProvider is shared by configurationRepoProvider and messengerApiProvider, and both
        // take the same gsonProvider and idGeneratorProvider.
        geofenceMapperProvider = RealmConfigurationFactory(dataModule, gsonProvider, idGeneratorProvider, 1)
        // configurationRepoProvider is the most widely read provider. The four configuration and
        // zone listener methods, both profile handlers, appliedAppsSyncProvider,
        // actionSchedulerProvider, the fragment injectors' routing graphs and
        // TransitionsReceiverInjector all take it.
        configurationRepoProvider = CachingProvider.cached(GeofenceRepositoryFactory(dataModule, realmProvider, geofenceMapperProvider, 0))
        // deviceInfoProvider is a bare KeyConfigFactory, and appliedApiProvider is its only
        // reader.
        deviceInfoProvider = KeyConfigFactory(dataModule, 0)
        // EventBusFactory builds three unrelated providers from appModule: systemInfoProvider with
        // 0, eventBusProvider with 1 and viewApiProvider with 2.
        systemInfoProvider = CachingProvider.cached(EventBusFactory(appModule, 0))
        permissionManagerProvider = CachingProvider.cached(PermissionManagerFactory(appModule, contextProvider, 0))
        // stateRepoProvider is read by appliedApiProvider, configurationCoordinatorProvider and
        // removeProfileHandlerProvider. processConfiguration and applyPendingConfiguration() call
        // its get() directly.
        stateRepoProvider = CachingProvider.cached(KeyStoreFactory(appModule, 0))
        // Six inputs. deviceInfoProvider, systemInfoProvider, permissionManagerProvider and
        // stateRepoProvider must all be assigned before this line.
        appliedApiProvider = MessengerApiFactory(dataModule, deviceInfoProvider, systemInfoProvider, contextProvider, permissionManagerProvider, stateRepoProvider, 0)
        // contentResolverProvider is read only by configurationApiProvider. configurationApi()
        // uses neither of them and reads appModule.context.contentResolver directly.
        contentResolverProvider = ContextServiceFactory(appModule, 1)
        // contextModule's only product here. It is read by requestRegistrarProvider,
        // gpsNotificationProvider and configurationCoordinatorProvider, so all three must come
        // after it.
        configurationApiProvider = ConfigurationApiFactory(contextModule, contextProvider, contentResolverProvider, 0)
        // requestRegistrarProvider wraps configurationApiProvider through apiModule. It is shared
        // by addProfileHandlerProvider and gpsControllerProvider.
        requestRegistrarProvider = AppServiceFactory(apiModule, configurationApiProvider, 6)
        // The ZoneDetails from gpsEventBusProvider goes to configurationCoordinatorProvider and
        // processConfiguration. Through get(), it also reaches the undefined, outer and inner zone
        // presenters.
        gpsEventBusProvider = CachingProvider.cached(ZoneDetailsFactory(appModule, 0))
        // Combines the repository with appliedApiProvider and feeds
        // configurationCoordinatorProvider. In that same argument slot, processConfiguration
        // passes applyPendingConfiguration() instead.
        appliedAppsSyncProvider = StoreSyncFactory(dataModule, configurationRepoProvider, appliedApiProvider, 1)
        // The notification chain runs notificationManagerProvider, then channelCreatorProvider,
        // channelInitializerProvider and notificationBuilderProvider. Each takes the one before,
        // so these four lines must keep their order.
        notificationManagerProvider = NotificationSettingsFactory(notificationModule, contextProvider, 3)
        channelCreatorProvider = GeofenceRepositoryFactory(notificationModule, contextProvider, notificationManagerProvider, 1)
        channelInitializerProvider = NotificationManagerFactory(notificationModule, channelCreatorProvider, 3)
        notificationBuilderProvider = NotificationChannelFactory(notificationModule, contextProvider, channelInitializerProvider, 0)
        // ResourcesFactory with appModule and 1 gives the string resources. With 0, further down,
        // it gives calendarProvider.
        stringResourcesProvider = ResourcesFactory(appModule, 1)
        // gpsNotificationProvider is passed to both configurationCoordinatorProvider and removeProfileHandlerProvider, so both
        // handlers use one notification chain.
        gpsNotificationProvider = NotificationApiFactory(notificationModule, contextProvider, notificationBuilderProvider.typed(), notificationManagerProvider.typed(), stringResourcesProvider.typed(), configurationApiProvider.typed())
        // configurationCoordinatorProvider is used again by gpsControllerProvider near the end of init.
        configurationCoordinatorProvider = ProcessConfigurationFactory(dataModule, configurationApiProvider, gpsEventBusProvider, stateRepoProvider, configurationRepoProvider, appliedAppsSyncProvider, gpsNotificationProvider)
        // Needs configurationCoordinatorProvider and requestRegistrarProvider, so it must follow
        // both. addCommandProvider then wraps it through handlersModule.
        addProfileHandlerProvider = AddProfileHandlerFactory(dataModule, configurationRepoProvider, appliedApiProvider, requestRegistrarProvider, configurationCoordinatorProvider)
        addCommandProvider = PermissionManagerFactory(handlersModule, addProfileHandlerProvider, 1)
        // Reads stringResourcesProvider, notificationBuilderProvider and
        // notificationManagerProvider through typed(). TransitionsReceiverInjector builds the
        // matching object by hand, with notificationPresenter() in the builder slot.
        actionNotificationProvider = NotificationServiceFactory(notificationModule, stringResourcesProvider.typed(), notificationBuilderProvider.typed(), notificationManagerProvider.typed())
        jobSchedulerProvider = CachingProvider.cached(SystemServiceFactory(appModule, contextProvider, 0))
        // jobServiceComponentProvider enters actionSchedulerProvider through typed(), and
        // removeProfileHandlerProvider is actionSchedulerProvider's only reader.
        // TransitionsReceiverInjector puts an explicit ComponentName in that same position
        // instead.
        jobServiceComponentProvider = NotificationManagerFactory(dataModule, contextProvider, 2)
        actionSchedulerProvider = JobSchedulerFactory(dataModule, jobSchedulerProvider, jobServiceComponentProvider.typed(), configurationRepoProvider)
        // Uses the same two inputs, realmProvider and gsonProvider, that actionStore() uses to
        // build a RealmActionStore directly.
        actionStoreProvider = ActionStoreFactory(dataModule, realmProvider, gsonProvider, 1)
        currentZoneProvider = CachingProvider.cached(CurrentZoneStateFactory(dataModule, 0))
        // Takes eight providers after dataModule, including actionSchedulerProvider,
        // actionStoreProvider and currentZoneProvider from the three lines above, so it cannot
        // move earlier.
        removeProfileHandlerProvider = RemoveProfileHandlerFactory(dataModule, configurationRepoProvider, appliedApiProvider, actionNotificationProvider, actionSchedulerProvider, actionStoreProvider, currentZoneProvider, stateRepoProvider, gpsNotificationProvider)
        // Each of the four command providers wraps exactly one handler or use case with
        // handlersModule: add, del, edit and, two lines down, sync.actions.
        delCommandProvider = SystemServiceFactory(handlersModule, removeProfileHandlerProvider, 1)
        editProfileHandlerProvider = RealmConfigurationFactory(dataModule, addProfileHandlerProvider, removeProfileHandlerProvider, 0)
        editCommandProvider = AppServiceFactory(handlersModule, editProfileHandlerProvider, 1)
        // Reads actionStoreProvider. syncActionsCommandProvider, on the next line, wraps it for
        // the sync.actions command.
        fetchUseCaseProvider = NotificationSettingsFactory(dataModule, actionStoreProvider, 0)
        syncActionsCommandProvider = NotificationManagerFactory(handlersModule, fetchUseCaseProvider, 0)
        // Providers keyed by profile command name
        val map = DataModule.newLinkedMap(4)
        map.put("profile.geofencing.add", addCommandProvider)
        map.put("profile.geofencing.del", delCommandProvider)
        // The edit handler goes through editCommandProvider, which is built from editProfileHandlerProvider.
        // editProfileHandlerProvider takes both the add (addProfileHandlerProvider) and del
        // (removeProfileHandlerProvider) handlers.
        map.put("profile.geofencing.edit", editCommandProvider)
        map.put("profile.geofencing.sync.actions", syncActionsCommandProvider)
        // The map is filled before ProviderMap is built, and both are finished before
        // commandExecutorProvider reads it.
        commandHandlerMap = ProviderMap(map, null)
        // ActionStoreFactory here takes gsonProvider and idGeneratorProvider. actionStoreProvider
        // used the same class with realmProvider and gsonProvider.
        zoneConfigParserProvider = ActionStoreFactory(dataModule, gsonProvider, idGeneratorProvider, 0)
        addMapperProvider = PermissionManagerFactory(resultHandlersModule, zoneConfigParserProvider, 2)
        noOpTaskProvider = RealmConfigFactory(resultHandlersModule, 1)
        delMapperProvider = SystemServiceFactory(resultHandlersModule, noOpTaskProvider, 3)
        editMapperProvider = AppServiceFactory(resultHandlersModule, zoneConfigParserProvider, 4)
        syncActionsMapperProvider = NotificationSettingsFactory(resultHandlersModule, noOpTaskProvider, 2)
        // Same four keys as map. Here the add and edit entries both come from zoneConfigParserProvider,
        // and the del and sync.actions entries both come from noOpTaskProvider.
        val map1 = DataModule.newLinkedMap(4)
        map1.put("profile.geofencing.add", addMapperProvider)
        map1.put("profile.geofencing.del", delMapperProvider)
        map1.put("profile.geofencing.edit", editMapperProvider)
        map1.put("profile.geofencing.sync.actions", syncActionsMapperProvider)
        commandMapperMap = ProviderMap(map1, null)
        // logWriterProvider is ContextFactory(appModule, 1) left bare. contextProvider is
        // ContextFactory(appModule, 0) wrapped in CachingProvider.cached.
        logWriterProvider = ContextFactory(appModule, 1)
        // Typed as a HandlerRouter provider. It is read by both commandExecutorProvider and
        // queueProvider, so it precedes both.
        commandLoggerProvider = CachingProvider.cached(PackageManagerFactory(appModule, logWriterProvider, 0))
        // calendarProvider is also read directly by calendarUseCase and by
        // TransitionsReceiverInjector for HandleTransition.
        calendarProvider = CachingProvider.cached(ResourcesFactory(appModule, 0))
        // The only consumer of both command maps shown here. It also takes commandLoggerProvider and
        // calendarProvider, so those two are assigned just above.
        commandExecutorProvider = CommandMapFactory(appModule, commandHandlerMap.typed(), commandMapperMap.typed(), commandLoggerProvider, calendarProvider)
        // queueProvider feeds both actionsSyncerProvider and actionsSenderProvider, so the whole
        // command executor stack must be ready before the messaging providers below.
        queueProvider = CachingProvider.cached(ConfigurationApiFactory(processorModule, commandExecutorProvider, commandLoggerProvider, 2))
        messengerMapperProvider = CachingProvider.cached(KeyConfigFactory(messengerModule, 1))
        taskSchedulerProvider = CachingProvider.cached(ContextServiceFactory(appModule, 0))
        // Takes requestHandlerProvider, queueProvider, messengerMapperProvider and taskSchedulerProvider.
        // All four are cached providers, and the last two also feed messengerApiProvider and
        // messengerApi().
        actionsSyncerProvider = ZoneTransitionFactory(requestHandlerProvider, queueProvider, messengerMapperProvider, taskSchedulerProvider)
        // messengerConfigProvider, callbackHandlerProvider, messageCallbackProvider and
        // messengerClientProvider each take the provider on the line before it.
        messengerConfigProvider = SystemServiceFactory(viewModule, contextProvider, 2)
        callbackHandlerProvider = AppServiceFactory(viewModule, messengerConfigProvider, 3)
        messageCallbackProvider = NotificationSettingsFactory(routerModule, callbackHandlerProvider, 1)
        messengerClientProvider = ConfigurationApiFactory(messengerModule, contextProvider, messageCallbackProvider, 1)
        // This ClientConfig provider goes only into transportProvider.
        mdmPackageNameProvider = CachingProvider.cached(AppServiceFactory(messengerModule, contextProvider, 5))
        // The Transport takes messageCallbackProvider, which is built from viewModule and routerModule
        // through the three lines above.
        transportProvider = CachingProvider.cached(ZoneChainFactory(messengerModule, messengerClientProvider, mdmPackageNameProvider, messageCallbackProvider, 1))
        // Where messengerApi() passes a MessageSerializer built from gson and the id generator,
        // this provider passes geofenceMapperProvider, itself built from gsonProvider and
        // idGeneratorProvider. The other inputs match.
        messengerApiProvider = MessengerApiFactory(messengerModule, transportProvider, idGeneratorProvider, geofenceMapperProvider, messengerMapperProvider, taskSchedulerProvider, 1)
        actionsSenderProvider = DispatchProvider(queueProvider, messengerApiProvider)
        // Two receiver chains hang off eventBusProvider: packageAddedControllerProvider into
        // packageAddedReceiverProvider, and packageRemovedControllerProvider into
        // packageRemovedReceiverProvider. None of these four factories takes a module argument.
        eventBusProvider = CachingProvider.cached(EventBusFactory(appModule, 1))
        packageAddedControllerProvider = CurrentZoneStateFactory(eventBusProvider, 1)
        packageAddedReceiverProvider = RealmConfigFactory(packageAddedControllerProvider, 3)
        packageRemovedControllerProvider = KeyConfigFactory(eventBusProvider, 3)
        packageRemovedReceiverProvider = ZoneDetailsFactory(packageRemovedControllerProvider, 3)
        // forceLocationReceiverProvider, on the next line, wraps gpsControllerProvider, so the two
        // must stay in this order.
        gpsControllerProvider = PermissionManagerFactory(configurationCoordinatorProvider, requestRegistrarProvider)
        forceLocationReceiverProvider = ContextServiceFactory(gpsControllerProvider, 3)
        // applicationsApiProvider reads packageManagerProvider, so the package manager is assigned
        // first. ClearDataAllowedFragmentInjector and each fragment injector's noMdmProvider use
        // applicationsApiProvider.
        packageManagerProvider = CachingProvider.cached(PackageManagerFactory(appModule, contextProvider, 1))
        applicationsApiProvider = CachingProvider.cached(AppServiceFactory(appModule, packageManagerProvider, 0))
        // viewApiProvider is read only by NoMdmFragmentInjector, which wraps its result in
        // ShowView.
        viewApiProvider = CachingProvider.cached(EventBusFactory(appModule, 2))
    }

    /**
     * Each call returns a new RealmActionStore over the current results of realmProvider and
     * gsonProvider. TransitionsReceiverInjector and ActionsJobServiceInjector call this rather
     * than using actionStoreProvider.
     */
    fun actionStore(): ActionStore {
        val realmApi = realmProvider.get()
        val gson = gsonProvider.get()
        return RealmActionStore(realmApi, gson)
    }

    /**
     * Builds the configuration store API by hand with a new Build per call. In init,
     * appliedApiProvider passes deviceInfoProvider in that position instead.
     */
    fun applyPendingConfiguration(): ApplyPendingConfiguration {
        val repo = configurationRepoProvider.get()
        val api = MessengerApiFactory.provideConfigurationStoreApi(
            dataModule, Build(), systemInfoProvider.get(), contextProvider.get(),
            permissionManagerProvider.get(), stateRepoProvider.get()
        )
        // Returns a new ApplyPendingConfiguration per call. PermissionsFragmentInjector and
        // processConfiguration each call this.
        return ApplyPendingConfiguration(repo, api)
    }

    /**
     * configurationAddListener, configurationDelListener, leftZoneListener and reachZoneListener
     * each wrap configurationRepoProvider.get() in a new listener per call. The zone, clear-data
     * and no-configuration injectors combine them into their listener groups.
     */
    fun configurationAddListener(): ConfigurationAddListener {
        return ConfigurationAddListener(configurationRepoProvider.get())
    }

    fun configurationDelListener(): ConfigurationDelListener {
        return ConfigurationDelListener(configurationRepoProvider.get())
    }

    fun leftZoneListener(): LeftZoneListener {
        return LeftZoneListener(configurationRepoProvider.get())
    }

    /**
     * Builds a new ContentConfigurationApi on every call. loadConfiguration therefore gets its own
     * instance, processConfiguration gets two, and none of them is configurationApiProvider's.
     */
    fun configurationApi(): ConfigurationApi {
        val context = contextProvider.get()
        val contentResolver: ContentResolver = appModule.context.contentResolver
        return ContentConfigurationApi(context, contentResolver)
    }

    /**
     * Returns a new listener around eventBusProvider.get() per call. NoMdmFragmentInjector instead
     * builds MdmInstalledListener from the same event bus provider.
     */
    fun mdmUninstalledListener(): MdmUninstalledListener {
        return MdmUninstalledListener(eventBusProvider.get())
    }

    /**
     * idGeneratorProvider.get() feeds both the API and the MessageSerializer. Because idGeneratorProvider is the
     * cached provider, both calls go through the same wrapper.
     */
    fun messengerApi(): MessengerApi {
        val transport = transportProvider.get()
        val randomGenerator = idGeneratorProvider.get()
        val gson = gsonProvider.get()
        val serializerRandomGenerator = idGeneratorProvider.get()
        // Each call builds a new MessageSerializer. TransitionsReceiverInjector calls
        // messengerApi() twice, once for TransitionSender and once for ActionResultSender, and
        // ActionsJobServiceInjector calls it once.
        return MessengerApiFactory.provideMessengerApi(
            messengerModule, transport, randomGenerator, MessageSerializer(gson, serializerRandomGenerator),
            messengerMapperProvider.get(), taskSchedulerProvider.get()
        )
    }

    fun notificationPresenter(): NotificationPresenter {
        val context = contextProvider.get()
        // channelCreatorProvider is wrapped with CachingProvider.lazy instead of calling get(), so no channel
        // is asked for at this point.
        val channel = CachingProvider.lazy(channelCreatorProvider)
        // The unchecked cast to dagger.Lazy<NotificationChannelCreator> is what lets ChannelSource
        // accept the lazy wrapper. processConfiguration and TransitionsReceiverInjector both get
        // their NotificationPresenter here.
        return NotificationChannelFactory.provideNotificationBuilder(notificationModule, context, ChannelSource(channel as Lazy<NotificationChannelCreator>))
    }

    fun reachZoneListener(): ReachZoneListener {
        return ReachZoneListener(configurationRepoProvider.get())
    }

    companion object {

        @JvmStatic
        fun loadConfiguration(component: AppComponent): LoadConfiguration {
            val api = component.configurationApi()
            return LoadConfiguration(api)
        }

        @JvmStatic
        fun processConfiguration(component: AppComponent): ProcessConfiguration {
            return ProcessConfigurationFactory.provideProcessConfiguration(
                component.dataModule, component.configurationApi(), component.gpsEventBusProvider.get(),
                component.stateRepoProvider.get(), component.configurationRepoProvider.get(),
                component.applyPendingConfiguration(),
                NotificationApiFactory.provideNotificationApi(
                    component.notificationModule, component.contextProvider.get(), component.notificationPresenter(),
                    NotificationSettingsFactory.provideNotificationSettings(component.notificationModule, component.contextProvider.get()),
                    ResourcesFactory.provideResources(component.appModule), component.configurationApi()
                )
            )
        }

        @JvmStatic
        fun calendarUseCase(component: AppComponent): TimeStore {
            val calendarApi = component.calendarProvider.get()
            return TimeStore(calendarApi)
        }
    }

    /**
     * Sets two fields of a TransitionsReceiver: controller gets a TransitionHandler and mapper
     * gets a ZoneRepoAccess. The controller is built from the bottom up. The action store,
     * notification, result sender and job scheduler go into HandleNewGeofence, and
     * HandleTransition then joins it with the repository, TransitionSender, calendar and current
     * zone state.
     */
    inner class TransitionsReceiverInjector : Injector {
        override fun inject(instance: Any) {
            val receiver = instance as TransitionsReceiver
            val component = this@AppComponent
            val repo = component.configurationRepoProvider.get()
            val transitionSender = TransitionSender(component.messengerApi())
            val actionStore = component.actionStore()
            // Mirrors actionNotificationProvider argument for argument. The difference is that the
            // builder slot gets notificationPresenter() and the settings come from a new
            // provideNotificationSettings call.
            val actionNotification = NotificationServiceFactory.provideNotificationBuilder(
                component.notificationModule, ResourcesFactory.provideResources(component.appModule),
                component.notificationPresenter(),
                NotificationSettingsFactory.provideNotificationSettings(component.notificationModule, component.contextProvider.get())
            )
            val handleNotification = HandleNotification(actionNotification)
            val sender = ActionResultSender(component.messengerApi())
            val scheduler = component.jobSchedulerProvider.get()
            val context = component.contextProvider.get()
            // The ComponentName targets ActionsJobService, so jobs from this scheduler are
            // delivered to that service. ActionsJobServiceInjector fills in that service's
            // actionsRunner and taskScheduler.
            val actionScheduler = JobSchedulerFactory.provideJobScheduler(
                component.dataModule, scheduler, ComponentName(context, ActionsJobService::class.java),
                component.configurationRepoProvider.get()
            )
            // HandleNewGeofence takes the action store, notification, result sender and scheduler
            // built above, so those steps must come first.
            val handleNewGeofence = HandleNewGeofence(actionStore, handleNotification, sender, actionScheduler)
            val calendarApi = component.calendarProvider.get()
            val currentZoneStateRepo = component.currentZoneProvider.get()
            val handleTransition = HandleTransition(repo, transitionSender, handleNewGeofence, calendarApi, currentZoneStateRepo)
            // Because logWriterProvider is a ContextFactory, its get() result is cast here. A
            // value that is not a LogWriter makes this throw ClassCastException.
            receiver.controller = TransitionHandler(handleTransition, component.logWriterProvider.get() as LogWriter)
            // configurationRepoProvider.get() is called again here instead of reusing repo from
            // the start of inject.
            receiver.mapper = ZoneRepoAccess(component.configurationRepoProvider.get())
        }
    }

    /**
     * create casts instance only to check its type, so anything else throws ClassCastException
     * before an injector exists. It then returns a new injector that keeps no reference to that
     * instance.
     */
    inner class TransitionsReceiverInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as TransitionsReceiver
            return TransitionsReceiverInjector()
        }
    }

    /**
     * Fills actionsRunner from actionStore() and a new ActionResultSender over messengerApi().
     * TransitionsReceiverInjector passes the same two kinds of input into HandleNewGeofence.
     */
    inner class ActionsJobServiceInjector : Injector {
        override fun inject(instance: Any) {
            val service = instance as ActionsJobService
            val actionStore = actionStore()
            val sender = ActionResultSender(messengerApi())
            service.actionsRunner = ActionsRunner(actionStore, sender)
            // The same TaskScheduler that messengerApi() passes on through taskSchedulerProvider.
            service.taskScheduler = taskSchedulerProvider.get()
        }
    }

    inner class ActionsJobServiceInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as ActionsJobService
            return ActionsJobServiceInjector()
        }
    }

    /**
     * Sets the fragment's presenter from a ClearDataListeners pair, made of a
     * configuration-deletion listener and an MDM-uninstall listener, both created fresh.
     */
    inner class ClearDataDisallowedFragmentInjector : Injector {
        override fun inject(instance: Any) {
            val fragment = instance as ClearDataDisallowedFragment
            val configurationDelListener = configurationDelListener()
            val mdmUninstalledListener = mdmUninstalledListener()
            val listeners = ClearDataListeners(configurationDelListener, mdmUninstalledListener)
            fragment.presenter = ClearDataDisallowedPresenter(listeners)
        }
    }

    inner class ClearDataDisallowedFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as ClearDataDisallowedFragment
            return ClearDataDisallowedFragmentInjector()
        }
    }

    /**
     * This presenter gets configurationAddListener(), the repository itself and a
     * ManageApplications wrapper around applicationsApiProvider's result.
     */
    inner class ClearDataAllowedFragmentInjector : Injector {
        override fun inject(instance: Any) {
            val fragment = instance as ClearDataAllowedFragment
            val configurationAddListener = configurationAddListener()
            val repo = configurationRepoProvider.get()
            val applicationsApi = applicationsApiProvider.get()
            val manageApplications = ManageApplications(applicationsApi)
            fragment.presenter = ClearDataAllowedPresenter(configurationAddListener, repo, manageApplications)
        }
    }

    inner class ClearDataAllowedFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as ClearDataAllowedFragment
            return ClearDataAllowedFragmentInjector()
        }
    }

    /**
     * Holds a per-injector ZoneState routing graph. inZoneProvider, outerZoneProvider,
     * noMdmProvider and undefinedZoneProvider need the route map, while the map needs them. So
     * init creates two empty DelegateFactory placeholders, builds the providers against them and
     * fills the placeholders last. The outer, inner, no-MDM, no-configuration and landing
     * injectors repeat these fields and this init.
     */
    inner class UndefinedZoneFragmentInjector(val module: FeatureModule) : Injector {
        lateinit var zoneDetailsFactory: ZoneDetailsFactory
        lateinit var undefinedZoneProvider: DelegateFactory<Any>
        lateinit var zoneProviderMap: DelegateFactory<Any>
        lateinit var inZoneProvider: ZoneTransitionFactory
        lateinit var outerZoneProvider: ZoneChainFactory
        lateinit var noMdmProvider: KeystoreFactory
        lateinit var noConfigurationProvider: NotificationManagerFactory

        /**
         * Every provider here gets this injector's module. Since each factory creates the injector
         * with a new FeatureModule, every injector instance ends up with its own graph. Only
         * configurationRepoProvider, applicationsApiProvider and currentZoneProvider come from the
         * component.
         */
        init {
            val zoneDetails = ZoneDetailsFactory.create(module)
            zoneDetailsFactory = zoneDetails
            undefinedZoneProvider = DelegateFactory()
            val routes = DelegateFactory<Any>()
            zoneProviderMap = routes
            inZoneProvider = ZoneTransitionFactory(module, configurationRepoProvider, zoneDetails, routes)
            outerZoneProvider = ZoneChainFactory.create(module, configurationRepoProvider, zoneDetails, routes)
            noMdmProvider = KeystoreFactory.create(module, applicationsApiProvider, zoneDetailsFactory, zoneProviderMap)
            // noConfigurationProvider takes only the module and the repository, so it needs no
            // placeholder.
            noConfigurationProvider = NotificationManagerFactory.create(module, configurationRepoProvider)
            // Routes depend on the map provider, so it is wired in afterwards
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            // Dagger's DelegateFactory takes its delegate once: a second setDelegate throws
            // IllegalStateException, and so does get() on a placeholder that has no delegate yet.
            DelegateFactory.setDelegate(zoneProviderMap, ProviderMap(map, null))
            // undefinedZoneProvider is the last slot filled. Its ConfigurationFactory reads the
            // repository, the current zone state, the zone details and the route map placeholder.
            DelegateFactory.setDelegate(
                undefinedZoneProvider,
                ConfigurationFactory.create(module, configurationRepoProvider, currentZoneProvider, zoneDetailsFactory, zoneProviderMap)
            )
        }

        /**
         * Everything except the routing graph is made fresh on each call: the listeners,
         * TimeStore, LoadConfiguration and ProcessConfiguration. The five-entry map is rebuilt
         * from the same provider fields rather than taken from the ProviderMap set in init.
         */
        override fun inject(instance: Any) {
            val fragment = instance as UndefinedZoneFragment
            val component = this@AppComponent
            val leftZoneListener = component.leftZoneListener()
            val reachZoneListener = component.reachZoneListener()
            val mdmUninstalledListener = component.mdmUninstalledListener()
            val configurationDelListener = component.configurationDelListener()
            val listeners = UndefinedZoneListeners(leftZoneListener, reachZoneListener, mdmUninstalledListener, configurationDelListener)
            val calendarUseCase = AppComponent.calendarUseCase(component)
            val loadConfiguration = AppComponent.loadConfiguration(component)
            val zoneDetails = component.gpsEventBusProvider.get()
            val processConfiguration = AppComponent.processConfiguration(component)
            // The keys mirror init's map. For UNDEFINED, the navigator gets the placeholder whose
            // delegate init already set.
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            // After the five puts above, the unmodifiable view is the branch taken; the empty-map
            // branch applies only to a zero-size map.
            val navigator = DefaultTransitionProvider.provideZoneNavigator(
                module, if (map.size != 0) Collections.unmodifiableMap(map) else Collections.emptyMap()
            )
            fragment.presenter = UndefinedZonePresenter(listeners, calendarUseCase, loadConfiguration, zoneDetails, processConfiguration, navigator)
        }
    }

    inner class UndefinedZoneFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as UndefinedZoneFragment
            // FeatureModule() is new on each create call, so each undefined-zone injector, and the
            // routing graph its init builds, is separate from every other one. The outer, inner,
            // no-MDM, no-configuration and landing factories do the same.
            return UndefinedZoneFragmentInjector(FeatureModule())
        }
    }

    /**
     * Same routing graph as UndefinedZoneFragmentInjector. The difference is in inject, where
     * OuterZoneListeners leaves out leftZoneListener.
     */
    inner class OuterZoneFragmentInjector(val module: FeatureModule) : Injector {
        lateinit var zoneDetailsFactory: ZoneDetailsFactory
        lateinit var undefinedZoneProvider: DelegateFactory<Any>
        lateinit var zoneProviderMap: DelegateFactory<Any>
        lateinit var inZoneProvider: ZoneTransitionFactory
        lateinit var outerZoneProvider: ZoneChainFactory
        lateinit var noMdmProvider: KeystoreFactory
        lateinit var noConfigurationProvider: NotificationManagerFactory

        init {
            val zoneDetails = ZoneDetailsFactory.create(module)
            zoneDetailsFactory = zoneDetails
            undefinedZoneProvider = DelegateFactory()
            val routes = DelegateFactory<Any>()
            zoneProviderMap = routes
            inZoneProvider = ZoneTransitionFactory(module, configurationRepoProvider, zoneDetails, routes)
            outerZoneProvider = ZoneChainFactory.create(module, configurationRepoProvider, zoneDetails, routes)
            noMdmProvider = KeystoreFactory.create(module, applicationsApiProvider, zoneDetailsFactory, zoneProviderMap)
            noConfigurationProvider = NotificationManagerFactory.create(module, configurationRepoProvider)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            DelegateFactory.setDelegate(zoneProviderMap, ProviderMap(map, null))
            DelegateFactory.setDelegate(
                undefinedZoneProvider,
                ConfigurationFactory.create(module, configurationRepoProvider, currentZoneProvider, zoneDetailsFactory, zoneProviderMap)
            )
        }

        override fun inject(instance: Any) {
            val fragment = instance as OuterZoneFragment
            val component = this@AppComponent
            val reachZoneListener = component.reachZoneListener()
            val mdmUninstalledListener = component.mdmUninstalledListener()
            val configurationDelListener = component.configurationDelListener()
            val listeners = OuterZoneListeners(reachZoneListener, mdmUninstalledListener, configurationDelListener)
            val calendarUseCase = AppComponent.calendarUseCase(component)
            val loadConfiguration = AppComponent.loadConfiguration(component)
            val zoneDetails = component.gpsEventBusProvider.get()
            val processConfiguration = AppComponent.processConfiguration(component)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            // Built exactly as in the undefined-zone injector. OuterZonePresenter then gets the
            // same six arguments in the same order.
            val navigator = DefaultTransitionProvider.provideZoneNavigator(
                module, if (map.size != 0) Collections.unmodifiableMap(map) else Collections.emptyMap()
            )
            fragment.presenter = OuterZonePresenter(listeners, calendarUseCase, loadConfiguration, zoneDetails, processConfiguration, navigator)
        }
    }

    inner class OuterZoneFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as OuterZoneFragment
            return OuterZoneFragmentInjector(FeatureModule())
        }
    }

    /**
     * Same routing graph again. Its InnerZoneListeners leaves out reachZoneListener, the opposite
     * of the outer-zone case.
     */
    inner class InnerZoneFragmentInjector(val module: FeatureModule) : Injector {
        lateinit var zoneDetailsFactory: ZoneDetailsFactory
        lateinit var undefinedZoneProvider: DelegateFactory<Any>
        lateinit var zoneProviderMap: DelegateFactory<Any>
        lateinit var inZoneProvider: ZoneTransitionFactory
        lateinit var outerZoneProvider: ZoneChainFactory
        lateinit var noMdmProvider: KeystoreFactory
        lateinit var noConfigurationProvider: NotificationManagerFactory

        init {
            val zoneDetails = ZoneDetailsFactory.create(module)
            zoneDetailsFactory = zoneDetails
            undefinedZoneProvider = DelegateFactory()
            val routes = DelegateFactory<Any>()
            zoneProviderMap = routes
            inZoneProvider = ZoneTransitionFactory(module, configurationRepoProvider, zoneDetails, routes)
            outerZoneProvider = ZoneChainFactory.create(module, configurationRepoProvider, zoneDetails, routes)
            noMdmProvider = KeystoreFactory.create(module, applicationsApiProvider, zoneDetailsFactory, zoneProviderMap)
            noConfigurationProvider = NotificationManagerFactory.create(module, configurationRepoProvider)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            DelegateFactory.setDelegate(zoneProviderMap, ProviderMap(map, null))
            DelegateFactory.setDelegate(
                undefinedZoneProvider,
                ConfigurationFactory.create(module, configurationRepoProvider, currentZoneProvider, zoneDetailsFactory, zoneProviderMap)
            )
        }

        override fun inject(instance: Any) {
            val fragment = instance as InnerZoneFragment
            val component = this@AppComponent
            val leftZoneListener = component.leftZoneListener()
            val mdmUninstalledListener = component.mdmUninstalledListener()
            val configurationDelListener = component.configurationDelListener()
            val listeners = InnerZoneListeners(leftZoneListener, mdmUninstalledListener, configurationDelListener)
            val calendarUseCase = AppComponent.calendarUseCase(component)
            val loadConfiguration = AppComponent.loadConfiguration(component)
            val zoneDetails = component.gpsEventBusProvider.get()
            val processConfiguration = AppComponent.processConfiguration(component)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            val navigator = DefaultTransitionProvider.provideZoneNavigator(
                module, if (map.size != 0) Collections.unmodifiableMap(map) else Collections.emptyMap()
            )
            // InnerZonePresenter is written with its inzone package because it is not among the
            // imports.
            fragment.presenter = inzone.InnerZonePresenter(
                listeners, calendarUseCase, loadConfiguration, zoneDetails, processConfiguration, navigator
            )
        }
    }

    inner class InnerZoneFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as InnerZoneFragment
            return InnerZoneFragmentInjector(FeatureModule())
        }
    }

    /**
     * Same routing graph. inject builds MdmInstalledListener directly from eventBusProvider and
     * adds ShowView over viewApiProvider.
     */
    inner class NoMdmFragmentInjector(val module: FeatureModule) : Injector {
        lateinit var zoneDetailsFactory: ZoneDetailsFactory
        lateinit var undefinedZoneProvider: DelegateFactory<Any>
        lateinit var zoneProviderMap: DelegateFactory<Any>
        lateinit var inZoneProvider: ZoneTransitionFactory
        lateinit var outerZoneProvider: ZoneChainFactory
        lateinit var noMdmProvider: KeystoreFactory
        lateinit var noConfigurationProvider: NotificationManagerFactory

        init {
            val zoneDetails = ZoneDetailsFactory.create(module)
            zoneDetailsFactory = zoneDetails
            undefinedZoneProvider = DelegateFactory()
            val routes = DelegateFactory<Any>()
            zoneProviderMap = routes
            inZoneProvider = ZoneTransitionFactory(module, configurationRepoProvider, zoneDetails, routes)
            outerZoneProvider = ZoneChainFactory.create(module, configurationRepoProvider, zoneDetails, routes)
            noMdmProvider = KeystoreFactory.create(module, applicationsApiProvider, zoneDetailsFactory, zoneProviderMap)
            noConfigurationProvider = NotificationManagerFactory.create(module, configurationRepoProvider)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            DelegateFactory.setDelegate(zoneProviderMap, ProviderMap(map, null))
            DelegateFactory.setDelegate(
                undefinedZoneProvider,
                ConfigurationFactory.create(module, configurationRepoProvider, currentZoneProvider, zoneDetailsFactory, zoneProviderMap)
            )
        }

        override fun inject(instance: Any) {
            val fragment = instance as NoMdmFragment
            val component = this@AppComponent
            val eventBus = component.eventBusProvider.get()
            val mdmInstalledListener = MdmInstalledListener(eventBus)
            val listeners = NoMdmListeners(mdmInstalledListener)
            val viewApi = component.viewApiProvider.get()
            val showView = ShowView(viewApi)
            val calendarUseCase = AppComponent.calendarUseCase(component)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            val navigator = DefaultTransitionProvider.provideZoneNavigator(
                module, if (map.size != 0) Collections.unmodifiableMap(map) else Collections.emptyMap()
            )
            // Unlike the zone presenters, this one gets no configuration use cases, only
            // listeners, ShowView, TimeStore and the navigator.
            fragment.presenter = NoMdmPresenter(listeners, showView, calendarUseCase, navigator)
        }
    }

    inner class NoMdmFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as NoMdmFragment
            return NoMdmFragmentInjector(FeatureModule())
        }
    }

    /**
     * Same routing graph. Its presenter gets only NoConfigurationListeners and the navigator.
     */
    inner class NoConfigurationFragmentInjector(val module: FeatureModule) : Injector {
        lateinit var zoneDetailsFactory: ZoneDetailsFactory
        lateinit var undefinedZoneProvider: DelegateFactory<Any>
        lateinit var zoneProviderMap: DelegateFactory<Any>
        lateinit var inZoneProvider: ZoneTransitionFactory
        lateinit var outerZoneProvider: ZoneChainFactory
        lateinit var noMdmProvider: KeystoreFactory
        lateinit var noConfigurationProvider: NotificationManagerFactory

        init {
            val zoneDetails = ZoneDetailsFactory.create(module)
            zoneDetailsFactory = zoneDetails
            undefinedZoneProvider = DelegateFactory()
            val routes = DelegateFactory<Any>()
            zoneProviderMap = routes
            inZoneProvider = ZoneTransitionFactory(module, configurationRepoProvider, zoneDetails, routes)
            outerZoneProvider = ZoneChainFactory.create(module, configurationRepoProvider, zoneDetails, routes)
            noMdmProvider = KeystoreFactory.create(module, applicationsApiProvider, zoneDetailsFactory, zoneProviderMap)
            noConfigurationProvider = NotificationManagerFactory.create(module, configurationRepoProvider)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            DelegateFactory.setDelegate(zoneProviderMap, ProviderMap(map, null))
            DelegateFactory.setDelegate(
                undefinedZoneProvider,
                ConfigurationFactory.create(module, configurationRepoProvider, currentZoneProvider, zoneDetailsFactory, zoneProviderMap)
            )
        }

        override fun inject(instance: Any) {
            val fragment = instance as NoConfigurationFragment
            val component = this@AppComponent
            val mdmUninstalledListener = component.mdmUninstalledListener()
            val configurationAddListener = component.configurationAddListener()
            val listeners = NoConfigurationListeners(mdmUninstalledListener, configurationAddListener)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            val navigator = DefaultTransitionProvider.provideZoneNavigator(
                module, if (map.size != 0) Collections.unmodifiableMap(map) else Collections.emptyMap()
            )
            fragment.presenter = NoConfigurationPresenter(listeners, navigator)
        }
    }

    inner class NoConfigurationFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as NoConfigurationFragment
            return NoConfigurationFragmentInjector(FeatureModule())
        }
    }

    /**
     * The landing injector builds the full routing graph in init, and its presenter takes only the
     * navigator made from that graph.
     */
    inner class LandingFragmentInjector(val module: FeatureModule) : Injector {
        lateinit var zoneDetailsFactory: ZoneDetailsFactory
        lateinit var undefinedZoneProvider: DelegateFactory<Any>
        lateinit var zoneProviderMap: DelegateFactory<Any>
        lateinit var inZoneProvider: ZoneTransitionFactory
        lateinit var outerZoneProvider: ZoneChainFactory
        lateinit var noMdmProvider: KeystoreFactory
        lateinit var noConfigurationProvider: NotificationManagerFactory

        init {
            val zoneDetails = ZoneDetailsFactory.create(module)
            zoneDetailsFactory = zoneDetails
            undefinedZoneProvider = DelegateFactory()
            val routes = DelegateFactory<Any>()
            zoneProviderMap = routes
            inZoneProvider = ZoneTransitionFactory(module, configurationRepoProvider, zoneDetails, routes)
            outerZoneProvider = ZoneChainFactory.create(module, configurationRepoProvider, zoneDetails, routes)
            noMdmProvider = KeystoreFactory.create(module, applicationsApiProvider, zoneDetailsFactory, zoneProviderMap)
            noConfigurationProvider = NotificationManagerFactory.create(module, configurationRepoProvider)
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            DelegateFactory.setDelegate(zoneProviderMap, ProviderMap(map, null))
            DelegateFactory.setDelegate(
                undefinedZoneProvider,
                ConfigurationFactory.create(module, configurationRepoProvider, currentZoneProvider, zoneDetailsFactory, zoneProviderMap)
            )
        }

        override fun inject(instance: Any) {
            val fragment = instance as LandingFragment
            val map = DataModule.newLinkedMap(5)
            map.put(ZoneState.UNDEFINED, undefinedZoneProvider)
            map.put(ZoneState.IN_ZONE, inZoneProvider)
            map.put(ZoneState.IN_OUTER_ZONE, outerZoneProvider)
            map.put(ZoneState.NO_MDM, noMdmProvider)
            map.put(ZoneState.NO_CONFIGURATION, noConfigurationProvider)
            val navigator = DefaultTransitionProvider.provideZoneNavigator(
                module, if (map.size != 0) Collections.unmodifiableMap(map) else Collections.emptyMap()
            )
            fragment.presenter = LandingPresenter(navigator)
        }
    }

    inner class LandingFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as LandingFragment
            return LandingFragmentInjector(FeatureModule())
        }
    }

    /**
     * PermissionsPresenter receives permissionManagerProvider.get(), fresh resources from
     * ResourcesFactory.provideResources and a new ApplyPendingConfiguration.
     */
    inner class PermissionsFragmentInjector : Injector {
        override fun inject(instance: Any) {
            val fragment = instance as PermissionsFragment
            val component = this@AppComponent
            val permissionManager = component.permissionManagerProvider.get()
            val resources = ResourcesFactory.provideResources(component.appModule)
            val applyPendingConfiguration = component.applyPendingConfiguration()
            fragment.presenter = PermissionsPresenter(permissionManager, resources, applyPendingConfiguration)
        }
    }

    inner class PermissionsFragmentInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as PermissionsFragment
            return PermissionsFragmentInjector()
        }
    }

    /**
     * SplashPresenter is built over a SplashInteractor around realmProvider.get(), so the splash
     * presenter depends on realmProvider, whose inputs include the keystore chain.
     */
    inner class SplashActivityInjector : Injector {
        override fun inject(instance: Any) {
            (instance as SplashActivity).presenter = SplashPresenter(SplashInteractor(realmProvider.get()))
        }
    }

    inner class SplashActivityInjectorFactory : Injector.Factory {
        override fun create(instance: Any): Injector {
            instance as SplashActivity
            return SplashActivityInjector()
        }
    }
}

/** The factories provide Any: a factory handed to a typed parameter is typed by that parameter. */
@Suppress("UNCHECKED_CAST")
private fun <T> Provider<*>.typed(): Provider<T> = this as Provider<T>
