package app.geofence.data

import logger.LoggerConfig
import app.logging.support.LogFileNameFactory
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
     * The no-argument form fills both fields from PublishRelay.create; callers must cast either field.
     */
    constructor() {
        api = PublishRelay.create<Any>()
        config = PublishRelay.create<Any>()
    }

    constructor(api: LogFileNameFactory, config: LoggerConfig) {
        this.api = api
        this.config = config
    }
}
