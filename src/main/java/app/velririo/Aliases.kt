// Names that the first commit imports from package app.velririo, mapped to the classes that fill them.
package app.velririo

typealias TransactionAdapter = app.velririo.TaskRunnable
