package inzone

import io.reactivex.rxjava3.functions.Consumer

class ViewEventObserver(val presenter: com.google.android.material.datepicker.c_2,
                        val view: InnerZoneView): Consumer<Unit> {

    override fun accept(data: Unit) {
        presenter.f.show(view)
    }
}
