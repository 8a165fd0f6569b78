/*
 * Screen callback that switches to the disallowed view.
 */
package ui

interface ClearDataAllowedView {
    fun showDisallowedView()
}
