/*
 * Runs scheduled action jobs. In onCreate the service injects its controller and scheduler through
 * the application's injector. In onStartJob it reads the job's extras into a Maybe and dispatches
 * the value to a Completable of actions on the scheduler's io thread. It reports that work is
 * still pending by returning true, so the system keeps the job alive until jobFinished is called.
 * The error path logs the failure and calls jobFinished itself.
 */
package pl.solberia.geofencing.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.geofence.actions.ActionsController
import app.geofence.jobs.TaskDispatcher
import dagger.android.HasAndroidInjector
import geofence.event.JobExtrasCallable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject
import app.jobs.MessageTask
import app.schedule.TaskScheduler

class ActionsJobService : JobService() {

    @Inject
    lateinit var actionsRunner : ActionsController

    @Inject
    lateinit var taskScheduler : TaskScheduler

    companion object {
        const val defaultValue = 0
    }

    /**
     * Injection runs before super.onCreate, so the fields are ready for anything the superclass or
     * a later callback does.
     */
    override fun onCreate() {
        val app = application

        if (app !is HasAndroidInjector) {
            throw RuntimeException(

                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    HasAndroidInjector::class.java.canonicalName
                )
            )
        }

        app.androidInjector().inject(this)

        super.onCreate()
    }

    /**
     * If the callable returns null, the Maybe completes empty and TaskDispatcher is skipped. In
     * that case the success action passed to subscribe runs straight away.
     */
    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        // The action's uuid comes from the job's "extraKey" extra; without it nothing is applied.
        @Suppress("UNCHECKED_CAST")
        val actions: Completable = Maybe.fromCallable<Any>(JobExtrasCallable(jobParameters, 1))
            .flatMapCompletable(TaskDispatcher(this, 2) as Function<Any, Completable>)
        // A failure is logged, and the job is finished all the same.
        actions.subscribeOn(taskScheduler.io())
            .subscribe(MessageTask(this, jobParameters!!, 1)) {
                // The error path ends here, on the io thread that ran the chain.
                Log.e("ActionsJobService", "Action job failed", it)
                // false asks the system not to reschedule the failed job.
                jobFinished(jobParameters, false)
            }
        // true tells the system the job goes on asynchronously and is over only when jobFinished
        // is called.
        return true
    }

    /**
     * false means a job stopped by the system is not rescheduled.
     */
    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        return false
    }
}
