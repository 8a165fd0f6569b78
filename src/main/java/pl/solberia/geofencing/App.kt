/*
 * Sets up the process at startup by building the dependency component, mapping each injectable
 * Android component class to its injector factory, and exposing the result as the app's injector.
 * It then takes objects from a graph built on that component. It registers three runtime broadcast
 * receivers for package and location changes. It then starts three background Rx pipelines: a
 * request listener, a sequential task queue and a one-shot pending-changes job. Any component that
 * asks for injection depends on onCreate having run first.
 */
package pl.solberia.geofencing

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import app.velririo.ActionAdapter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import app.di.AppComponent
import app.di.ContextHolder
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import graph.AppGraph
import dagger.android.HasAndroidInjector
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import java.util.Collections
import java.util.Objects
import mappers.RequestFunction
import mappers.TaskFunction
import dagger.internal.MapBuilder
import javax.inject.Provider
import listener.ListenerModule
import notifications.NotificationModule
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
import pl.solberia.geofencing.receiver.TransitionsReceiver
import pl.solberia.geofencing.service.ActionsJobService
import requests.PendingRequestSource
import data.DataModule
import startup.ApplyPendingAction
import tasks.TaskCompletionFunction
/**
 * Builds the dependency graph once per process and exposes injectors through HasAndroidInjector to the
 * activities, fragments, service and receiver registered below.
 */
class App : Application(), HasAndroidInjector {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var androidInjector : DispatchingAndroidInjector <Any>

    /**
     * The framework calls this before creating any activity, service or receiver, so the injector
     * is set before they request it.
     */
    override fun onCreate() {
        super.onCreate()

        // The component is built by hand, so these modules are matched to its constructor by
        // position only, and reordering them changes what each parameter receives.
        val appComponent = AppComponent(
            ContextHolder(this),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            DataModule(),
            ContextHolder(this),
            ListenerModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            ContextHolder(this),
            ListenerModule()
        )

        // Twelve is the expected size and matches the twelve entries below. The dispatcher looks
        // up the exact runtime class being injected, so injecting a class missing from this map
        // fails.
        val injectorFactories = MapBuilder.newMapBuilder<Class<*>, Provider<AndroidInjector.Factory<*>>>(12)
        injectorFactories.put(SplashActivity::class.java, appComponent.splashFactory)
        injectorFactories.put(PermissionsFragment::class.java, appComponent.permissionsFragmentFactory)
        injectorFactories.put(LandingFragment::class.java, appComponent.landingFactory)
        injectorFactories.put(NoConfigurationFragment::class.java, appComponent.noConfigurationFactory)
        injectorFactories.put(NoMdmFragment::class.java, appComponent.noMdmFactory)
        injectorFactories.put(InnerZoneFragment::class.java, appComponent.innerZoneFactory)
        injectorFactories.put(OuterZoneFragment::class.java, appComponent.outerZoneFactory)
        injectorFactories.put(UndefinedZoneFragment::class.java, appComponent.undefinedZoneFactory)
        injectorFactories.put(ClearDataAllowedFragment::class.java, appComponent.clearDataAllowedFactory)
        injectorFactories.put(ClearDataDisallowedFragment::class.java, appComponent.clearDataDisallowedFactory)
        injectorFactories.put(ActionsJobService::class.java, appComponent.actionsJobServiceFactory)
        injectorFactories.put(TransitionsReceiver::class.java, appComponent.transitionsReceiverFactory)
        // The second, string-keyed factory map is left empty, so only the class keys above are
        // used for lookup.
        androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories.build(), Collections.emptyMap())

        // DoubleCheck.lazy makes each provider create its object on the first get() and return the
        // cached one afterwards. The last argument, however, is fetched eagerly here.
        AppGraph(DoubleCheck.lazy(appComponent.packageAddedReceiverProvider),
            DoubleCheck.lazy(appComponent.packageRemovedReceiverProvider),
            DoubleCheck.lazy(appComponent.forceLocationReceiverProvider),
            DoubleCheck.lazy(appComponent.actionsSyncerProvider),
            DoubleCheck.lazy(appComponent.actionsSenderProvider),
            DoubleCheck.lazy(appComponent.taskSchedulerProvider),
            DoubleCheck.lazy(appComponent.appliedAppsSyncProvider),
            appComponent.taskSchedulerProvider.get()
        ).also {
            // Registered at runtime with the Application context, so this receiver stays active
            // for as long as the process lives.
            var mReceiver: BroadcastReceiver = it.packageAddedReceiverProvider.get()

            val packageAddedFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry a package: data URI, and a filter without a matching data
            // scheme would never receive them.
            packageAddedFilter.addDataScheme("package")
            registerReceiver(mReceiver, packageAddedFilter)

            // Reusing the variable does not affect the earlier registration, which keeps its own
            // reference to the first receiver.
            mReceiver = it.packageRemovedReceiverProvider.get()

            val packageRemovedFilter = IntentFilter(Intent.ACTION_PACKAGE_REMOVED)
            packageRemovedFilter.addDataScheme("package")
            registerReceiver(mReceiver, packageRemovedFilter)

            mReceiver = it.forceLocationProvider.get()

            val intentFilter = IntentFilter()
            // One filter with two actions, so the receiver fires when either the location
            // providers or the location mode change.
            intentFilter.addAction("android.location.PROVIDERS_CHANGED")
            intentFilter.addAction("android.location.MODE_CHANGED")

            registerReceiver(mReceiver, intentFilter)

            // Listens for requests on the io scheduler and resubscribes after errors
            val actionsProcessor = it.actionsController.get()
            // defer calls the source on every subscription, so each retry below starts from a
            // freshly created source.
            val requests = Observable.defer(PendingRequestSource.INSTANCE).map(RequestFunction.INSTANCE)
            val handledRequests = requests.doOnNext(ActionAdapter(actionsProcessor, 1))
            val ioScheduler = actionsProcessor.scheduler.io()
            Objects.requireNonNull(ioScheduler, "scheduler is null")
            // retry() with no count resubscribes after any error without limit. The returned
            // Disposable is dropped, so this stream runs for the life of the process.
            handledRequests.subscribeOn(ioScheduler).retry().subscribe()

            // Handles the task queue one task at a time; a failure resubscribes through a flowable
            val queueProcessor = it.actionsHandler.get()
            // concatMapSingle handles one queued item at a time and keeps queue order, waiting for
            // each Single to finish before starting the next.
            val tasks = queueProcessor.executor.taskQueue().concatMapSingle(TaskFunction.INSTANCE)
            val taskCompletion = TaskCompletionFunction(queueProcessor, 2)
            // The second argument is the prefetch hint, so at most that many items are buffered
            // upstream of the completable step.
            val completion = tasks.concatMapCompletable(taskCompletion, 2)
            // After any error, the whole chain resubscribes to the task queue from the start.
            val retried = completion.retry()
            // The subscription is kept in the handler's own disposables, so whoever clears that
            // container also stops this queue.
            queueProcessor.disposables.add(retried.subscribe())

            // Applies pending changes in the background
            val pendingChanges = Completable.fromAction(ApplyPendingAction(it.applyPendingProvider))
                .observeOn(it.uiSchedulerProvider.get().mainThread())
                .subscribeOn(it.schedulerProvider.io())
            // The action runs on the io scheduler and completion is delivered on the main thread.
            // With no error callback, a failure goes to RxJavaPlugins' global error handler.
            pendingChanges.subscribe()
        }
    }

    /**
     * Returns the dispatcher built in onCreate; the receiver and service use it to inject
     * themselves.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

}
