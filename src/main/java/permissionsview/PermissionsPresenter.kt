package permissionsview

import app.sync.AppliedAppsSync
import app.sync.StringResources
import permissions.PermissionSource

/**
 * Presenter of the permissions screen.
 */
class PermissionsPresenter(
        val permissionManager: PermissionSource,
        val resources: StringResources,
        val applyPendingConfiguration: AppliedAppsSync
) {
    /**
     * The screen while it is started.
     */
    var listener: PermissionsView? = null

    /**
     * Shows whether location access is still missing.
     */
    fun check() {
        if (permissionManager.getMissingPermissions().isEmpty()) {
            listener?.showGranted()
        } else {
            listener?.showMissing(resources.gpsEnabledText())
        }
    }

    /**
     * After the permission dialog: once nothing is missing, the pending configuration is applied.
     */
    fun onPermissionsResult() {
        if (permissionManager.getMissingPermissions().isEmpty()) {
            applyPendingConfiguration.syncApplications()
        }
        check()
    }
}
