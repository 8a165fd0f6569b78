// Names that the first commit imports from package landing, mapped to the classes that fill them.
package landing

typealias LandingPresenter = app.activity.ChainWrapper
