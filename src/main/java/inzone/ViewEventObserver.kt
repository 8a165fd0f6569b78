package inzone

class ViewEventObserver(val presenter: com.google.android.material.datepicker.c_2,
                        val view: InnerZoneView): q3.b_2<Unit> {

    override fun accept(data: Unit) {
        presenter.f.show(view)
    }
}
