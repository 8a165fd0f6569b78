// Names that the first commit imports from package platform, mapped to the classes that fill them.
package platform

typealias SystemInfo = api.ConfigurationApi
