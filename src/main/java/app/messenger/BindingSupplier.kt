/*
 * Builds the deferred retry work that MessengerClient subscribes to when bindService returns false
 * for a package. If the package is installed, it waits REBIND_DELAY_SECONDS on the computation
 * scheduler and then runs a DispatchRunnable for it. Otherwise it logs the name through onDebug,
 * waits for the first matching value on the owner's appInstalledRelay, and then runs the
 * Completable from RequestMapper.
 */
package app.messenger

import android.content.Context
import app.geofence.data.GeofenceMarkTask
import app.geofence.DispatchRunnable
import app.util.CommonUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.functions.Supplier

class BindingSupplier(
    val context: Context,
    val packageName: String,
    val owner: MessengerClient
) : Supplier<Completable> {

    companion object {
        /** How long to wait before binding an installed package again. */
        const val REBIND_DELAY_SECONDS = 5L
    }

    override fun get(): Completable {
        return if (with(CommonUtils) { context.isPackageInstalled(packageName) }) {
            val unit = TimeUnit.SECONDS
            val scheduler = Schedulers.computation()
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            val timer: Completable = Completable.timer(REBIND_DELAY_SECONDS, unit, scheduler)
            val retry = DispatchRunnable(owner, packageName, 4)
            timer.andThen(Completable.fromAction(retry))
        } else {
            owner.logger.onDebug(packageName)
            val relay = owner.appInstalledRelay
            val predicate = GeofenceMarkTask(packageName)
            Objects.requireNonNull(relay)
            val filtered = relay.filter(predicate)
            // A PublishRelay never completes, so this Maybe stays pending until a matching value
            // arrives; later values are ignored.
            val first = filtered.firstElement()
            val mapper = RequestMapper(owner, packageName)
            first.flatMapCompletable(mapper)
        }
    }
}
