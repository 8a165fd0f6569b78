// Names that the first commit imports from package app.presenter, mapped to the classes that fill them.
package app.presenter

typealias Presenter = transition.Presenter
