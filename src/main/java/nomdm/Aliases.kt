// Names that the first commit imports from package nomdm, mapped to the classes that fill them.
package nomdm

typealias NoMdmPresenter = app.subscription.DownloadSession
