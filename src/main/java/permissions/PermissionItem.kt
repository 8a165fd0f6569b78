/*
 * One permission, by name; as a data class, items with equal names are equal.
 */
package permissions

data class PermissionItem(val name: String)
