package app.geofence.data

import app.logging.config.LoggerConfig
import app.logging.support.LogFileNameFactory as m_2
import com.jakewharton.rxrelay3.PublishRelay

/**
 * Config holder for API data.
 */
class ApiConfig {

    @JvmField
    val api: Any

    @JvmField
    val config: Any

    /**
     * The no-argument form fills both fields with a PublishRelay; callers must cast either field.
     */
    constructor() {
        api = PublishRelay.create<Any>()
        config = PublishRelay.create<Any>()
    }

    constructor(api: m_2, config: LoggerConfig) {
        this.api = api
        this.config = config
    }
}
