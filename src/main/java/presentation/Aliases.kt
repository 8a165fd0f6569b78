// Names that the first commit imports from package presentation, mapped to the classes that fill them.
package presentation

typealias Presenter = transition.Presenter
