package config

/**
 * Whether the stored configuration's geofences are registered. Kept in memory only, so a new
 * process registers them again.
 */
class ConfigurationStateRepository {

    @Volatile
    private var applied = false

    fun isApplied(): Boolean = applied

    fun setApplied() {
        applied = true
    }

    fun clear() {
        applied = false
    }
}
