/*
 * Routes any Rx error to the controller's current callback as a location error.
 */
package app.gps

import io.reactivex.rxjava3.functions.Consumer

class GpsErrorCallback(val controller: GpsController) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        controller.callback?.showLocationError()
    }
}
