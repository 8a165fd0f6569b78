/*
 * Routes several unrelated callbacks through one class, where the interface method invoked and the
 * integer kind together decide what target must be and what happens. As a Realm transaction it
 * flags a geofence as entered. As an Rx Function it normalizes key bytes, turns action items into
 * Completables, chains marking an action applied, or wraps a download task. As an Rx Action it
 * either requests location updates or clears the whole profile state, and as a commit-content
 * listener it hands IME content to a View. A target or input that doesn't match the kind fails its
 * cast with ClassCastException.
 */
package app.geofence.jobs

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.command.RemoveProfileHandler
import app.geofence.actions.RemoveAppliedAction
import app.geofence.actions.UuidSupplier
import app.geofence.data.RealmCircularGeofenceData
import app.geofence.model.ActionItem
import app.geofence.ScheduleRunnable
import app.velririo.ActionAdapter
import app.subscription.DownloadSession
import app.sync.NotificationProcessor
import app.sync.RequestRegistrar
import app.sync.ZoneState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import io.realm.Realm
import keystore.KeyBytesSupplier
import kotlin.NoWhenBranchMatchedException
import pl.solberia.geofencing.service.ActionsJobService
import rx.andThenCall

class TaskDispatcher(val target: Any, val kind: Int) : InputConnectionCompat.OnCommitContentListener, Realm.Transaction, Action, Function<Any, Any> {

    /**
     * Flags the first matching geofence as entered; no match leaves the realm unchanged.
     */
    override fun execute(realm: Realm) {
        // Here target holds the geofence uuid; because this runs as a Realm transaction, the write
        // to entered is stored when the transaction commits.
        val geofenceUuid = target as String
        val query = realm.where(RealmCircularGeofenceData::class.java)
        query.equalTo("uuid", geofenceUuid)
        query.findFirst()?.entered = true
    }

    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                target as KeyBytesSupplier
                // For example, a 32-byte array becomes 64 bytes with 32 trailing zeros, an 80-byte
                // array keeps its first 64, and a 64-byte array is returned as the same instance.
                val bytes = t as ByteArray
                // Pads or truncates the key to exactly 64 bytes
                bytes.takeIf { it.size != 64 }?.copyOf(64) ?: bytes
            }
            // Kind 1 expects an ActionItem input and a NotificationProcessor target, and action
            // picks the Completable from the item's type.
            1 -> action((t as ActionItem), target as NotificationProcessor)
            2 -> {
                // The job service's actionsRunner is the controller that both chained steps share.
                val controller = (target as ActionsJobService).actionsRunner
                // fromAction defers marking the uuid applied until the returned Completable is
                // subscribed, and the UuidSupplier is then chained with andThenCall.
                Completable.fromAction(RemoveAppliedAction(controller, t as String)).andThenCall(UuidSupplier(controller))
            }
            else -> Completable.fromAction(ActionAdapter((target as DownloadSession).downloadMdm, 1))
        }
    }

    override fun run(): Unit {
        when (kind) {
            // Only kind 2 registers; every other kind treats target as RemoveProfileHandler.
            2 -> (target as RequestRegistrar).api.requestLocationUpdate()
            else -> {
                val cleanup = target as RemoveProfileHandler
                // blockingAwait blocks the calling thread until the scheduled jobs are cancelled
                // and rethrows any error, in which case none of the following cleanup steps run.
                cleanup.jobScheduler.cancelAllScheduled().blockingAwait()
                cleanup.registrar.removeActions()
                cleanup.stateRepository.clear()
                cleanup.actionNotification.cancel()
                cleanup.repository.clearGeofences()
                cleanup.currentZoneState.setState(ZoneState.NO_INFO)
                cleanup.actionStore.clearApplied()
                cleanup.gpsNotification.cancel()
            }
        }
    }

    override fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var extras = opts
        // On API 25 and later, when the IME grants read permission, that permission is requested
        // before the content is used; otherwise the code goes straight to building the clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // Returning false tells the IME that the content was not accepted.
                return false
            }
            val info = contentInfo.unwrap() as InputContentInfo
            // The caller's Bundle is copied rather than modified, and a new one is created when
            // none was passed.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val clip = ClipData(contentInfo.description, ClipData.Item(contentInfo.contentUri))
        val builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(contentInfo.linkUri).setExtras(extras)
        // performReceiveContent returns whatever the view did not consume, so true means that all
        // content was taken.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Ordinals 0 to 2 cancel the action through the scheduler, ordinals 3 and 4 give a Completable
     * that runs ScheduleRunnable on subscription, and any other ordinal throws.
     */
    private fun action(action: ActionItem, processor: NotificationProcessor) = when (action.type.ordinal) {
        0, 1, 2 -> processor.scheduler.cancelAction(action)
        3, 4 -> Completable.fromAction(ScheduleRunnable(processor, action, 1))
        else -> throw NoWhenBranchMatchedException()
    }
}
