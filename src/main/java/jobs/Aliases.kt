// Names that the first commit imports from package jobs, mapped to the classes that fill them.
package jobs

typealias NoConfigurationView = chain.LandingView
