package app.di

import app.logging.ConfigBuilder
import app.logging.MessengerConfig

/**
 * Configuration block for messenger logging.
 *
 * @property config The messenger configuration.
 */
class MessengerConfigBlock(
    private val config: MessengerConfig
): ((ConfigBuilder) -> Unit) {

    override fun invoke(builder: ConfigBuilder) {
        // Only the prefix is set; a config named "chat" gives "chat[MESSENGER]".
        builder.prefix = "${config.name}[MESSENGER]"
    }
}
