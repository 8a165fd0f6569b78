package app.jobs

import android.app.job.JobParameters
import android.content.Intent
import app.gps.GpsController
import app.gps.LogView
import app.logging.FileLogger
import app.messenger.EmitterClient
import app.messenger.MessengerClient
import app.messenger.ServiceCallbacks
import app.outerzone.OuterZoneSession
import app.outerzone.OuterZoneView
import app.util.CommonUtils
import config.Payload
import config.PayloadAction
import config.PayloadHandler
import controller.UiController
import logs.LogEntry
import pl.solberia.geofencing.service.ActionsJobService
import views.ViewHandler
import java.io.File

/**
 * kind selects the branch in d and run. owner and recipient are cast to that branch's types, so a
 * wrong pairing throws ClassCastException when the callback fires.
 */
class MessageTask(val owner: Any, val recipient: Any, val kind: Int) : q3.b_2<Any?>, q3.a_2 {

    fun subscribe(emitter: n3.h_2) {
        val client = owner as MessengerClient
        val recipientPackageName = recipient as String
        val connection = ServiceCallbacks(recipientPackageName, EmitterClient(emitter))
        // The intent is limited to the recipient package, so only that app's service is bound.
        val intent = Intent("pl.solberia.messenger.ACTION_MDM_MESSAGE").setPackage(recipientPackageName)
        // A failed bind is reported to the emitter as an error
        if (!client.context.bindService(intent, connection, 1)) {
            (emitter as x3.b_2.a_2).b(CommonUtils.bindFailure(recipientPackageName, client.context))
        }
    }

    /**
     * Kinds 0 to 2 expect a Unit and show recipient on a view. Any other kind expects the File to
     * append to.
     */
    override fun d(t: Any?) {
        when (kind) {
            0 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Unit -> ((owner as UiController).target as ViewHandler).show(recipient as TaskView) }.invoke(t as Unit)
            }
            1 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Unit -> (owner as OuterZoneSession).router.show(recipient as OuterZoneView) }.invoke(t as Unit)
            }
            2 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Unit -> (owner as GpsController).router.show(recipient as LogView) }.invoke(t as Unit)
            }
            else -> {
                @Suppress("RedundantLambdaArrow")
                { file: File ->
                    val logger = owner as FileLogger
                    val entry = recipient as LogEntry
                    // Each entry becomes one line: its message passes through dispatcher and then
                    // fileStore before serializing, and a newline ends it.
                    file.appendText(logger.gson.f(
                            entry.copy(message =
                                    logger.fileStore.a(
                                            logger.dispatcher.C(entry.message)
                                    )
                            )
                    ) + "\n")
                }.invoke(t as File)
            }
        }
    }

    /**
     * Kind 0 stores the payload. Other kinds finish the job with wantsReschedule false, so the
     * system does not retry it.
     */
    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("RedundantLambdaArrow")
                { _: Any -> val payload = recipient as Payload
                    (owner as PayloadHandler).apply {
                        // The order is save, cache update, then notify.
                        applicationsApi.save(payload)
                        clearDuplicatesCache
                                .update(payload.items.filterIsInstance<PayloadAction>())
                        listener.notifyChanged()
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
