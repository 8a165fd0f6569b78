/*
 * Ignores its input and returns a Completable that runs a GpsStateTask for the owner and package
 * when subscribed.
 */
package app.messenger

import app.gps.GpsStateTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class RequestMapper(
    val owner: MessengerClient,
    val packageName: String
) : Function<Any, Completable> {

    override fun apply(o: Any): Completable {
        return Completable.fromAction(GpsStateTask(owner, packageName, 1))
    }
}
