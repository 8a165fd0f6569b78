/*
 * Hands out RxJava's shared io pool for blocking work and Android's main-thread scheduler for view
 * updates.
 */
package app.schedule

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers the pipelines run on. */
class TaskScheduler {
    fun io(): Scheduler = Schedulers.io()

    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
