// Names that the first commit imports from package listener, mapped to the classes that fill them.
package listener

typealias ListenerModule = modules.CoreModule
