/*
 * Forwards one package's service binding events to a MessengerConnector. A connection is wrapped
 * in a Messenger and passed to bind, while both a disconnect and a dead binding go to unbind.
 */
package app.messenger

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger

class ServiceCallbacks(
    val packageName: String,
    val handler: MessengerConnector
) : ServiceConnection {

    override fun onServiceConnected(
        name: ComponentName?,
        service: IBinder?
    ) {
        handler.bind(packageName, Messenger(service), this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        handler.unbind(packageName, this)
    }

    override fun onBindingDied(name: ComponentName?) {
        handler.unbind(packageName, this)
    }

}
