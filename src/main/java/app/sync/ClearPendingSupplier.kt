package app.sync

import app.geofence.jobs.TaskDispatcher
import app.velririo.ActionAdapter
import config.ActionItem
import keystore.KeystoreTask
import rx.andThenCall

class ClearPendingSupplier(val actions: List<ActionItem>?, val owner: NotificationProcessor) : q3.e_2<n3.a_2> {

    override fun get(): n3.a_2 {
        // A null list cancels everything and reloads. A non-null list, even an empty one, takes
        // the scheduling path.
        return if (actions == null) {
            owner.scheduler.cancelAll().b(v3.f_2(ActionAdapter(owner, 2)))
                    .andThenCall(reload(owner))
        } else {
            y3.a_2(v3.f_2(KeystoreTask(owner, 1)), n3.k_2.h(actions))
                    .let {
                        v2.e_2.g(2, "bufferSize")
                        y3.b_2(it, TaskDispatcher(owner, 1), 3)
                    }
                    .let { v3.i_2(it) }
                    .andThenCall(scheduleActions(owner, actions))
                    .andThenCall(send(owner))
        }

    }
}
