// Names that the first commit imports from package messaging, mapped to the classes that fill them.
package messaging

typealias ConnectionOnSubscribe = app.jobs.MessageTask
typealias MessageProcessor = app.queue.TaskQueueApi
