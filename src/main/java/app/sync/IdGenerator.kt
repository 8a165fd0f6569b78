package app.sync

/**
 * Random ids: UUID strings for zones, ints for request ids.
 */
interface IdGenerator {

    fun nextUuid(): String

    fun nextInt(): Int
}
