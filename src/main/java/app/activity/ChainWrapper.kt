package app.activity

import transition.Presenter

/**
 * Holds the navigator of the landing screen.
 */
class ChainWrapper(chain: Presenter) {
    @JvmField
    val chain: Presenter = chain
}
