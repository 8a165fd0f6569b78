/*
 * Forwards every Unit event to the presenter's chain, asking it to show the stored view.
 */
package inzone

import io.reactivex.rxjava3.functions.Consumer

class ViewEventObserver(val presenter: InnerZonePresenter,
                        val view: InnerZoneView): Consumer<Unit> {

    override fun accept(data: Unit) {
        presenter.chain.show(view)
    }
}
