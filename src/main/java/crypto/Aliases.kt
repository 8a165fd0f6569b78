// Names that the first commit imports from package crypto, mapped to the classes that fill them.
package crypto

typealias KeySupplier = app.sync.FetchDatabasePassword
