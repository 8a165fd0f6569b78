// Names that the first commit imports from package routing, mapped to the classes that fill them.
package routing

typealias HandlerRouter = app.command.CommandLogger
