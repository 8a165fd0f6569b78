// Names that the first commit imports from package noconfiguration, mapped to the classes that fill them.
package noconfiguration

typealias NoConfigurationPresenter = routing.UiController
