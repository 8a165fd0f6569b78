// Names that the first commit imports from package app.sync, mapped to the classes that fill them.
package app.sync

typealias RandomGenerator = app.sync.IdGenerator
