/*
 * Lists the permissions still missing; PermissionsPresenter treats an empty list as all granted.
 */
package permissions

interface PermissionSource {

    fun getMissingPermissions(): List<PermissionItem>
}
