// Names that the first commit imports from package app.presentation, mapped to the classes that fill them.
package app.presentation

typealias Presenter = transition.Presenter
