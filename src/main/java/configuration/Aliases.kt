// Names that the first commit imports from package configuration, mapped to the classes that fill them.
package configuration

typealias ConfigurationRepository = app.geofence.domain.ConfigurationRepository
