/*
 * Holds a Presenter in a public field typed as Any, dropping its static type.
 */
package app.activity

import app.presenter.Presenter
class ChainWrapper(chain: Presenter) {
    @JvmField
    val chain: Any = chain
}
