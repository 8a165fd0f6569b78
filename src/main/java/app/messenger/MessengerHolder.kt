package app.messenger

import app.api.MessengerApi

/**
 * Sends zone changes to the MDM.
 */
class MessengerHolder(val messenger: MessengerApi)
