// Names that the first commit imports from package q4, mapped to the classes that fill them.
package q4

typealias a_2<T> = javax.inject.Provider<T>
