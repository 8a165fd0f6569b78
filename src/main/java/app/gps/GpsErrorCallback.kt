package app.gps

class GpsErrorCallback(val controller: GpsController) : q3.b_2<Throwable> {
    /**
     * The throwable is ignored; only a set callback hears about the error.
     */
    override fun accept(e: Throwable) {
        controller.callback?.showLocationError()
    }
}
