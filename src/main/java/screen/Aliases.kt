// Names that the first commit imports from package screen, mapped to the classes that fill them.
package screen

typealias ScreenView = ui.ClearDataAllowedView
