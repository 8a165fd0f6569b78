// Names that the first commit imports from package controller, mapped to the classes that fill them.
package controller

typealias UiController = routing.UiController
