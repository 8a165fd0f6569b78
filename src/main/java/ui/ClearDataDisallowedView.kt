/*
 * Screen callback that switches to the allowed view.
 */
package ui

interface ClearDataDisallowedView {
    fun showAllowedView()
}
