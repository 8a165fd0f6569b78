// Names that the first commit imports from package module, mapped to the classes that fill them.
package module

typealias FeatureModule = modules.NotificationModule
