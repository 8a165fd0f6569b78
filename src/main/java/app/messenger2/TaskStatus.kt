package app.messenger2

enum class TaskStatus {
    SUCCESS,
    FAILED
}
