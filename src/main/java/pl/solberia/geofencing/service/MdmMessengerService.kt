package pl.solberia.geofencing.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Messenger
import app.messenger.MessageHandler

/**
 * The messenger this app exposes to the MDM app (action pl.solberia.messenger.ACTION_MDM_MESSAGE):
 * MessageHandler passes the MDM's requests to RequestBus and its responses to ResponseRouter.
 */
class MdmMessengerService : Service() {

    override fun onBind(intent: Intent?): IBinder = Messenger(MessageHandler()).binder
}
