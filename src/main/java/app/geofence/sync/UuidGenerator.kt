/*
 * Supplies random UUID strings and random Ints from Kotlin's default Random.
 */
package app.geofence.sync

import app.sync.IdGenerator
import java.util.UUID
import kotlin.random.Random

class UuidGenerator : IdGenerator {

    override fun nextUuid() = UUID.randomUUID().toString()

    override fun nextInt() = Random.nextInt()
}
