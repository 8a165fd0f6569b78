package app.messenger

import android.content.Context
import app.geofence.data.GeofenceMarkTask
import app.geofence2.DispatchRunnable
import app.util.CommonUtils
import java.util.Objects
import java.util.concurrent.TimeUnit

class BindingSupplier(
    val context: Context,
    val packageName: String,
    val owner: MessengerClient
) : q3.e_2<n3.a_2> {

    override fun get(): n3.a_2 {
        return if (CommonUtils.isPackageInstalled(context, packageName)) {
            val unit = TimeUnit.SECONDS
            val scheduler = i4.a_2.a
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            val timer: n3.a_2 = v3.n(scheduler)
            val retry = DispatchRunnable(owner, packageName, 4)
            timer.b(v3.f_2(retry))
        } else {
            owner.logger.onDebug(packageName)
            val relay = owner.appInstalledRelay
            val predicate = GeofenceMarkTask(packageName)
            Objects.requireNonNull(relay)
            val filtered = z3.i_2(relay, predicate)
            val first = z3.f_2(filtered)
            val mapper = RequestMapper(owner, packageName)
            x3.e_2(first, mapper)
        }
    }
}
