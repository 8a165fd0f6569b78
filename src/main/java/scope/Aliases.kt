// Names that the first commit imports from package scope, mapped to the classes that fill them.
package scope

typealias DelegatingProvider<T> = dagger.internal.DelegateFactory<T>
