// Names that the first commit imports from package data, mapped to the classes that fill them.
package data

typealias DataModule = rx.RxUtils
