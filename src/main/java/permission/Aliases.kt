// Names that the first commit imports from package permission, mapped to the classes that fill them.
package permission

typealias PermissionManager = permissions.PermissionSource
