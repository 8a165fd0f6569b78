package transition

import chain.LandingView

/**
 * The navigator: one route of the status-screen chain. show moves the view to the screen that fits
 * the current state, either by itself or by handing the view on to the next route.
 */
interface Presenter {
    fun show(view: LandingView)

    /** The screens call this when they start. */
    fun attach(view: LandingView) = show(view)
}
