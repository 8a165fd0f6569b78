package pl.solberia.geofencing

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.n
import completables.ActionCompletable
import completables.CompletableFlowable
import completables.PublisherCompletable
import app.di.AppComponent
import app.di.ContextHolder
import flowables.RetryingFlowable
import fusion.FlowableFusible
import graph.AppGraph
import injection.HasComponent
import injection.Injector
import injection.InjectorDispatcher
import java.util.Collections
import java.util.Objects
import mappers.RequestFunction
import mappers.TaskFunction
import maps.InjectorMapBuilder
import mixed.ConcatMapCompletableObservable
import modules.CoreModule
import notifications.NotificationModule
import observables.CallbackObservable
import observables.DeferredObservable
import observables.MappedObservable
import observables.RetryingObservable
import observables.SubscribeOnObservable
import observables.TransformedObservable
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
import providers.ProviderUtils
import velririo.RequestCallback
import requests.PendingRequestSource
import rx.RxUtils
import startup.ApplyPendingAction
import tasks.TaskCompletionFunction

/**
 * Builds the dependency graph once per process and exposes injectors through HasComponent to the
 * activities, fragments, service and receiver registered below.
 */
class App : Application(), HasComponent {

    lateinit var androidInjector : InjectorDispatcher <Any>

    override fun onCreate() {
        super.onCreate()

        val appComponent = AppComponent(
            ContextHolder(this),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            RxUtils(),
            n(),
            CoreModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            NotificationModule(),
            n(),
            CoreModule()
        )

        // Keys are exact classes. The dispatcher built from this map is what androidInjector()
        // returns to them.
        val injectorFactories = InjectorMapBuilder()
        injectorFactories.put(SplashActivity::class.java, appComponent.splashActivityInjectorFactory)
        injectorFactories.put(PermissionsFragment::class.java, appComponent.permissionsFragmentInjectorFactory)
        injectorFactories.put(LandingFragment::class.java, appComponent.landingFragmentInjectorFactory)
        injectorFactories.put(NoConfigurationFragment::class.java, appComponent.noConfigurationFragmentInjectorFactory)
        injectorFactories.put(NoMdmFragment::class.java, appComponent.noMdmFragmentInjectorFactory)
        injectorFactories.put(InnerZoneFragment::class.java, appComponent.innerZoneFragmentInjectorFactory)
        injectorFactories.put(OuterZoneFragment::class.java, appComponent.OuterZoneFragmentInjectorFactory)
        injectorFactories.put(UndefinedZoneFragment::class.java, appComponent.UndefinedZoneFragmentInjectorFactory)
        injectorFactories.put(ClearDataAllowedFragment::class.java, appComponent.ClearDataAllowedFragmentInjectorFactory)
        injectorFactories.put(ClearDataDisallowedFragment::class.java, appComponent.ClearDataDisallowedFragmentInjectorFactory)
        injectorFactories.put(ActionsJobService::class.java, appComponent.ActionsJobServiceInjectorFactory)
        injectorFactories.put(TransitionsReceiver::class.java, appComponent.TransitionsReceiverInjectorFactory)
        // Assigned before anything below runs. Reading the lateinit field before this line throws
        // UninitializedPropertyAccessException.
        androidInjector = InjectorDispatcher(injectorFactories.build(), Collections.emptyMap())

        AppGraph(ProviderUtils.lazy(appComponent.repoHolder),
            ProviderUtils.lazy(appComponent.ChecksumHandler),
            ProviderUtils.lazy(app.geofence.handlers.TransitionController),
            ProviderUtils.lazy(appComponent.managerHandler),
            ProviderUtils.lazy(appComponent.payloadHandler),
            ProviderUtils.lazy(appComponent.resultsHandler),
            ProviderUtils.lazy(appComponent.reporter),
            appComponent.managerController.get()
        ).also {
            // One variable serves three receivers. Each is registered before it is reassigned, and
            // reassigning does not unregister the earlier one.
            var mReceiver: BroadcastReceiver = it.packageAddedReceiverProvider.get()

            val packageAddedFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            packageAddedFilter.addDataScheme("package")
            registerReceiver(mReceiver, packageAddedFilter)

            mReceiver = it.packageRemovedReceiverProvider.get()

            val packageRemovedFilter = IntentFilter(Intent.ACTION_PACKAGE_REMOVED)
            // Needed for the same reason as the package-added filter.
            packageRemovedFilter.addDataScheme("package")
            registerReceiver(mReceiver, packageRemovedFilter)

            mReceiver = it.forceLocationProvider.get()

            // Location provider and mode changes arrive without data, so this filter must not get
            // a data scheme, or it would match nothing.
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.location.PROVIDERS_CHANGED")
            intentFilter.addAction("android.location.MODE_CHANGED")

            registerReceiver(mReceiver, intentFilter)

            // Listens for requests on the io scheduler and resubscribes after errors
            val actionsProcessor = it.actionsController.get()
            val requests = MappedObservable(DeferredObservable(PendingRequestSource.INSTANCE), RequestFunction.INSTANCE)
            val handledRequests = CallbackObservable(requests, RequestCallback(actionsProcessor, 1))
            val ioScheduler = actionsProcessor.scheduler.io()
            // A null io scheduler stops onCreate here with a NullPointerException carrying this
            // message.
            Objects.requireNonNull(ioScheduler, "scheduler is null")
            n.m(RetryingObservable(SubscribeOnObservable(handledRequests, ioScheduler)))

            // Handles the task queue one task at a time; a failure resubscribes through a flowable
            val queueProcessor = it.actionsHandler.get()
            val tasks = TransformedObservable(queueProcessor.executor.taskQueue(), TaskFunction.INSTANCE)
            val taskCompletion = TaskCompletionFunction(queueProcessor, 2)
            NotificationModule.verifyPositive(2, "capacityHint")
            val completion = ConcatMapCompletableObservable(tasks, taskCompletion, 1)
            val completionSource: Any = completion
            // The fused flowable is used when the source provides one; otherwise the source is
            // wrapped, so RetryingFlowable always receives a flowable.
            val flowable = if (completionSource is FlowableFusible) completionSource.fuseToFlowable() else CompletableFlowable(completion)
            val retried = PublisherCompletable(RetryingFlowable(flowable))
            n.e(n.l(retried), queueProcessor.disposables)

            // Applies pending changes in the background
            val pendingChanges = ActionCompletable(ApplyPendingAction(it))
                .observeOn(it.uiSchedulerProvider.get().ui())
                .subscribeOn(it.schedulerProvider.io())
            n.l(pendingChanges)
        }
    }

    /**
     * Returns the dispatcher built in onCreate. Calling it before then throws, because the field
     * is still unset.
     */
    override fun androidInjector(): Injector<Any> {
        return androidInjector
    }

}
