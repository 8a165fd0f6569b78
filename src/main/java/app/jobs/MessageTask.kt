/*
 * Packs several callbacks into one class: a MaybeOnSubscribe that binds to a recipient package's
 * service, and a Consumer and an Action whose behaviour kind picks. subscribe always treats owner
 * as a MessengerClient and recipient as a package name, whatever kind holds. accept and run cast
 * owner and recipient per branch. After a successful bind the ServiceCallbacks connection and
 * EmitterClient hold the emitter, while a failed bind errors the Maybe at once.
 */
package app.jobs

import android.app.job.JobParameters
import android.content.Intent
import config.PayloadHandler
import config.Payload
import app.gps.GpsController
import app.logging.FileLogger
import logs.LogEntry
import app.messenger.ConnectionHolder
import app.messenger.EmitterClient
import app.messenger.MessengerClient
import app.messenger.ServiceCallbacks
import app.outerzone.OuterZoneSession
import app.outerzone.OuterZoneView
import app.util.CommonUtils
import chain.LandingView
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.MaybeOnSubscribe
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import pl.solberia.geofencing.service.ActionsJobService
import controller.UiController
import zone.UndefinedZoneView
import java.io.File

/**
 * kind selects the branch in accept and run. owner and recipient are cast to that branch's types, so a
 * wrong pairing throws ClassCastException when the callback fires.
 */
class MessageTask(val owner: Any, val recipient: Any, val kind: Int) : Consumer<Any>, Action, MaybeOnSubscribe<ConnectionHolder> {

    /**
     * kind is not consulted here. After a successful bind, nothing is emitted from this method,
     * and the emitter is left to the connection built below.
     */
    override fun subscribe(emitter: MaybeEmitter<ConnectionHolder>) {
        val client = owner as MessengerClient
        val recipientPackageName = recipient as String
        val connection = ServiceCallbacks(recipientPackageName, EmitterClient(emitter, client.context))
        // setPackage makes the intent explicit, so only the recipient package's service can
        // receive the bind.
        val intent = Intent("pl.solberia.messenger.ACTION_MDM_MESSAGE").setPackage(recipientPackageName)
        // A failed bind is reported to the emitter as an error
        if (!client.context.bindService(intent, connection, 1)) {
            emitter.onError(CommonUtils.resolvePackageCheck(recipientPackageName, client.context))
        }
    }

    /**
     * Kinds 0 to 2 expect a Unit and show a view on the owner's presenter or chain. Any other kind
     * treats t as a File and appends one JSON line to it, so a t that does not match kind makes
     * the cast throw.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Unit -> (owner as UiController).viewPresenter.show(recipient as LandingView) }.invoke(t as Unit)
            }
            1 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Unit -> (owner as OuterZoneSession).chain.show(recipient as OuterZoneView) }.invoke(t as Unit)
            }
            2 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Unit -> (owner as GpsController).chain.show(recipient as UndefinedZoneView) }.invoke(t as Unit)
            }
            else -> {
                @Suppress("RedundantLambdaArrow")
                { file: File ->
                    val logger = owner as FileLogger
                    // copy leaves the original entry unchanged, and only the serialized copy
                    // carries the decoded message.
                    val entry = recipient as LogEntry
                    // Each entry becomes one line: its message passes through the flattener before
                    // serializing, and a newline ends it.
                    file.appendText(logger.gson.toJson(
                            entry.copy(message =
                                    logger.flattener.decode(entry.message)
                            )
                    ) + "\n")
                }.invoke(t as File)
            }
        }
    }

    /**
     * Kind 0 applies a Payload through the PayloadHandler. Any other kind reports the job as
     * finished to the ActionsJobService, and the false argument asks for no reschedule.
     */
    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Any -> val payload = recipient as Payload
                    (owner as PayloadHandler).apply {
                        // The order is save, register, then refresh.
                        repository.saveSnapshot(payload)
                        registrar.applyActions(payload)
                        coordinator.refresh()
                    }
                }.invoke(Object())
            }
            else -> {
                @Suppress("RedundantLambdaArrow")
                { _: Any -> (owner as ActionsJobService).jobFinished(recipient as JobParameters, false) }.invoke(Object())
            }
        }
    }
}
