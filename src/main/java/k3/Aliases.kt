// Names that the first commit imports from package k3, mapped to the classes that fill them.
package k3

typealias a_2<T> = dagger.Lazy<T>
