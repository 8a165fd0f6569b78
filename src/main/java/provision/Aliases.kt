// Names that the first commit imports from package provision, mapped to the classes that fill them.
package provision

typealias InstanceProvider<T> = javax.inject.Provider<T>
