// Names that the first commit imports from package s4, mapped to the classes that fill them.
package s4

typealias r_2 = kotlinx.coroutines.CoroutineExceptionHandler
