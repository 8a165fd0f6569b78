// Names that the first commit imports from package app.sync, mapped to the classes that fill them.
package app.sync

typealias CleanupTask = app.sync.NotificationProcessor
typealias RandomGenerator = app.sync.IdGenerator
typealias SyncTask = app.sync.ViewDataHolder
