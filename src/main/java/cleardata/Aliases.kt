// Names that the first commit imports from package cleardata, mapped to the classes that fill them.
package cleardata

typealias ClearDataAllowedPresenter = app.ui.ClearDataController
typealias ClearDataDisallowedPresenter = app.ui.ListenerHolder
