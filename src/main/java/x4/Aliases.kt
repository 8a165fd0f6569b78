// Names that the first commit imports from package x4, mapped to the classes that fill them.
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package x4

typealias l_2 = kotlinx.coroutines.internal.MainDispatcherFactory
