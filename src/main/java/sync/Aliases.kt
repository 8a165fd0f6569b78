// Names that the first commit imports from package sync, mapped to the classes that fill them.
package sync

typealias RandomSource = app.sync.IdGenerator
