package app.geofence.data

import logger.LoggerConfig
import androidx.appcompat.widget.m_2

/**
 * Config holder for API data.
 */
class ApiConfig {

    @JvmField
    val api: Any

    @JvmField
    val config: Any

    /**
     * The no-argument form fills both fields from j3.a_2; callers must cast either field.
     */
    constructor() {
        api = j3.a_2<Any>()
        config = j3.a_2<Any>()
    }

    constructor(api: m_2, config: LoggerConfig) {
        this.api = api
        this.config = config
    }
}
