package pl.solberia.geofencing.service

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.activity.n
import app.geofence.actions.ActionsController
import app.geofence.jobs.TaskDispatcher
import functions.Callbacks
import injection.HasComponent
import javax.inject.Inject
import app.jobs.MessageTask
import observers.ConsumerObserver
import reactive.RxCompletable
import runners.ActionsRunner
import schedulers.SchedulerProvider
import singles.CallableObservable
import singles.CallableSource

class ActionsJobService : JobService() {

    @Inject
    lateinit var actionHandler : ActionsController

    @Inject
    lateinit var scheduler : SchedulerProvider

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate() {
        val app = application

        if (app !is HasComponent) {
            throw RuntimeException(

                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    HasComponent::class.java.canonicalName
                )
            )
        }

        // Runs before super.onCreate(), so the lateinit scheduler is handled before any onStartJob
        // can read it.
        n.v(this, app)

        super.onCreate()
    }

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        val actions: RxCompletable = CallableObservable(CallableSource(TaskDispatcher(jobParameters, 1)), ActionsRunner(this, 2))
        actions.subscribeOn(scheduler.io())
            .subscribe(ConsumerObserver(Callbacks.ON_ERROR_MISSING, MessageTask(this, jobParameters, 1)))
        // Returning true tells JobScheduler the work continues asynchronously; the job stays held
        // until jobFinished is called for these parameters.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        // Returning false means a job stopped by the system is not rescheduled.
        return false
    }
}
