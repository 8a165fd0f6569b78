// Names that the first commit imports from package app.status, mapped to the classes that fill them.
package app.status

typealias ResponseStatus = pl.solberia.messenger.data.ResponseStatus
