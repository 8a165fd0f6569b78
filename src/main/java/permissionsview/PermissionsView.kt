/*
 * Screen that PermissionsPresenter drives: it launches a permission request and shows either the
 * missing text or the granted state.
 */
package permissionsview

interface PermissionsView {
    fun requestPermissions(permissions: List<String>)
    fun showMissing(text: String)
    fun showGranted()
}
