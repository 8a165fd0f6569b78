// Names that the first commit imports from package outerzone, mapped to the classes that fill them.
package outerzone

typealias OuterZonePresenter = app.outerzone.OuterZoneSession
