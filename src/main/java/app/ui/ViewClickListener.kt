/*
 * Handles a View click according to kind. Kind 0 calls clearAppData through the clear-data
 * fragment's presenter. Any other kind requests every missing permission by name through the
 * permissions presenter's listener. A fragment of the wrong type for its kind throws on the cast.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import pl.solberia.geofencing.view.managespace.ClearDataAllowedFragment
import pl.solberia.geofencing.view.permissions.PermissionsFragment

class ViewClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (fragment as ClearDataAllowedFragment).presenter.clearAppData.applicationsApi.clearAppData()
            else -> (fragment as PermissionsFragment).presenter.apply {
                val permissions = permissionManager.getMissingPermissions().map { it.name }
                // When listener is null the missing-permission list is still computed, but no
                // request is made.
                listener?.requestPermissions(permissions)
            }
        }
    }
}
