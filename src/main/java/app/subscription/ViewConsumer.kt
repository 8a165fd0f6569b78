package app.subscription

import io.reactivex.rxjava3.functions.Consumer
import subscription.NoMdmView

/**
 * The MDM app was installed: the navigator moves the screen on.
 */
class ViewConsumer(val session: DownloadSession, val view: NoMdmView) : Consumer<Any> {
    override fun accept(t: Any) {
        session.viewPresenter.show(view)
    }
}
