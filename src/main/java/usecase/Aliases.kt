// Names that the first commit imports from package usecase, mapped to the classes that fill them.
package usecase

typealias ApplyPendingConfiguration = app.sync.AppliedAppsSync
typealias HandleNewGeofence = app.sync.NotificationProcessor
typealias LoadConfiguration = app.sync.RequestRegistrar
typealias ManageApplications = app.sync.ApplicationsUseCase
typealias ProcessConfiguration = app.sync.ConfigurationCoordinator
typealias RandomGenerator = app.sync.IdGenerator
typealias ShowView = app.sync.ViewDataHolder
typealias ZoneDetails = app.sync.GpsEventBus
