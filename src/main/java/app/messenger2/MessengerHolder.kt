package app.messenger2

import app.api.MessengerApi

/**
 * Sends zone changes to the MDM.
 */
class MessengerHolder(val messenger: MessengerApi)
