package inzone

import presentation.Presenter

class ViewEventObserver(val presenter: com.google.android.material.datepicker.c_2,
                        val view: InnerZoneView): q3.b_2<Unit> {

    override fun d(data: Unit?) {
        (presenter.f as Presenter).handle(view)
    }
}
