/*
 * Outcome of one MDM command, as TaskResult sends it back.
 */
package app.messenger

enum class TaskStatus {
    SUCCESS,
    FAILED
}
