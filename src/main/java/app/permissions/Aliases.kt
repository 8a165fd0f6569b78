// Names that the first commit imports from package app.permissions, mapped to the classes that fill them.
package app.permissions

typealias PermissionsHolder = app.messenger.MessageHandler
