// Names that the first commit imports from package task, mapped to the classes that fill them.
package task

typealias TaskHandler<T> = app.task.MapperTask<T>
