// Names that the first commit imports from package app.blocker, mapped to the classes that fill them.
package app.blocker

typealias Blocker = throttle.TimeStore
