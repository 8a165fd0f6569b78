// Names that the first commit imports from package messaging, mapped to the classes that fill them.
package messaging

typealias MessageProcessor = app.queue.TaskQueueApi
