// Names that the first commit imports from package util, mapped to the classes that fill them.
package util

typealias MainThreadRunner = threading.MainThreadRunner
