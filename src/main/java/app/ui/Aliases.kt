// Names that the first commit imports from package app.ui, mapped to the classes that fill them.
package app.ui

typealias LayoutView = ui.ClearDataDisallowedView
