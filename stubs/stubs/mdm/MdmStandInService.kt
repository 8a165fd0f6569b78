// A stand-in for the MDM app (package pl.solberia.progetmdm), for Robolectric tests and runs: a
// plain bound service for action pl.solberia.messenger.ACTION_MDM_MESSAGE. The test creates it
// (Robolectric.buildService) and maps the MDM's ComponentName (PACKAGE, this class) to onBind's
// binder with ShadowApplication.setComponentNameAndServiceForBindService (and, if it wants the
// callbacks at once, setBindServiceCallsOnServiceConnectedDirectly); to reach the app it maps the
// app's messenger service the same way. It records every Message it receives; it answers each
// request with the status (and payload) the test sets, and nothing while none is set; it sends a
// command to the app's exposed Messenger on request, and the app's reply arrives, like every
// Message, in `received`. Nothing is canned.
package stubs.mdm

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ImmutableResponse
import pl.solberia.messenger.data.ResponseStatus

class MdmStandInService : Service() {

    companion object {
        const val PACKAGE = "pl.solberia.progetmdm"
        const val ACTION = "pl.solberia.messenger.ACTION_MDM_MESSAGE"
    }

    /** Every Message received, in order (copies: the originals are recycled after handling). */
    val received = mutableListOf<Message>()

    /** The status each request is answered with; null: requests are not answered. */
    var answerStatus: ResponseStatus? = null

    /** The payload of the answers. */
    var answerPayload: String? = null

    /** The app's exposed Messenger: bound on the first send to the app, or set by the test. */
    var appMessenger: Messenger? = null

    private val messenger = Messenger(Handler(Looper.getMainLooper()) { handle(it); true })

    override fun onBind(intent: Intent?): IBinder = messenger.binder

    /** The "message" of a received Message: an ImmutableRequest or ImmutableResponse. */
    @Suppress("DEPRECATION")
    fun messageOf(msg: Message): Any? = msg.data.let {
        it.classLoader = ImmutableRequest::class.java.classLoader
        it.get("message")
    }

    /** The "from" of a received Message. */
    fun fromOf(msg: Message): String? = msg.data.getString("from")

    fun requests(): List<ImmutableRequest> = received.mapNotNull { messageOf(it) as? ImmutableRequest }

    fun responses(): List<ImmutableResponse> = received.mapNotNull { messageOf(it) as? ImmutableResponse }

    /** Sends a command to the app in appPackageName, as the MDM does. */
    fun sendCommand(appPackageName: String, request: ImmutableRequest) = sendToApp(appPackageName, request)

    /**
     * Sends message ({"message": message, "from": from}) to the app's exposed Messenger, binding
     * the app's service in appPackageName first when none is held.
     */
    fun sendToApp(appPackageName: String, message: Parcelable, from: String = PACKAGE) {
        val held = appMessenger
        if (held != null) {
            send(held, message, from)
            return
        }
        val intent = Intent(ACTION).setPackage(appPackageName)
        bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val bound = Messenger(service)
                appMessenger = bound
                send(bound, message, from)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                appMessenger = null
            }
        }, Context.BIND_AUTO_CREATE)
    }

    private fun send(target: Messenger, message: Parcelable, from: String) {
        target.send(Message.obtain().apply {
            data = Bundle().apply {
                putParcelable("message", message)
                putString("from", from)
            }
        })
    }

    private fun handle(msg: Message) {
        received.add(Message.obtain(msg))
        val request = messageOf(msg) as? ImmutableRequest ?: return
        val status = answerStatus ?: return
        val from = fromOf(msg) ?: return
        sendToApp(from, ImmutableResponse(request, answerPayload, status))
    }
}
