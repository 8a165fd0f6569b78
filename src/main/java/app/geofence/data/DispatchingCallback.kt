/*
 * One callback serves as a Realm transaction and as an RxJava predicate, action and function. The
 * branch chosen at construction picks what apply and test do, and owner is cast to whatever that
 * branch needs, so a mismatched owner or argument throws ClassCastException.
 */
package app.geofence.data

import app.envelope.ResponseEnvelope
import model.GeofenceData
import app.jobs.MessageTask
import app.logging.FileLogger
import logs.LogEntry
import app.messenger.CalendarHolder
import app.messenger.FetchUseCase
import app.task.TaskOutcome
import apps.AppPackageName
import geofence.event.GeofenceEventHandler
import geofence.event.LogFileCreator
import inzone.InnerZonePresenter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.realm.Realm
import java.util.concurrent.Callable

/** Callback whose behaviour is chosen by [branch]; [owner] is the object it works on. */
@Suppress("UNCHECKED_CAST")
class DispatchingCallback : Realm.Transaction, Predicate<Any>, Action, Function<Any, Any> {

  @JvmField
  val branch: Int

  @JvmField
  val owner: Any?

  constructor(o: Any?, branch: Int) {
    owner = o
    this.branch = branch
  }

  @Throws(Exception::class)
  override fun apply(o: Any): Any {
    return when (branch) {
      // Branch 0 turns a sync failure Throwable into a failed TaskOutcome carrying its message.
      0 -> (owner as FetchUseCase).let {
        TaskOutcome(false, "Actions sync failed (${(o as Throwable).message})")
      }

      // Branch 1 sets the holder's calendar title to the nearest geofence's area name, or null if
      // there is none, and returns the same holder.
      1 -> {
        val geofence = (owner as GeofenceEventHandler).nearestGeofence()
        (o as CalendarHolder).calendarTitle = geofence?.areaName
        o
      }

      2 -> (owner as InnerZonePresenter).forceLocation.register()

      else -> {
        // Every other branch creates the log file, runs MessageTask with the entry on success and
        // returns a Completable.
        val logger = owner as FileLogger
        Single.fromCallable(LogFileCreator(logger, 1) as Callable<Any>).doOnSuccess(MessageTask(logger, o as LogEntry, 3)).ignoreElement()
      }
    }
  }

  override fun test(data: Any): Boolean {
    return when (branch) {
      // Branch 1 passes data whose uuid appears in the owner list; other branches compare package
      // names.
      1 -> (data as GeofenceData).let { geofence ->
        (owner as List<GeofenceData>).any { it.uuid == geofence.uuid }
      }

      else -> (data as ResponseEnvelope).packageName == (owner as AppPackageName).packageName
    }
  }

  /**
   * Clears four Realm object types; owner must be a RealmGeofenceRepository.
   */
  override fun execute(db: Realm) {
    db.run {
      (owner as RealmGeofenceRepository).apply {
        deleteAllOfType(db, RealmActionData::class)
        deleteAllOfType(db, RealmCircularGeofenceData::class)
        deleteAllOfType(db, RealmAction::class)
        deleteAllOfType(db, RealmOuterZone::class)
      }
    }
  }

  /**
   * Does nothing while the presenter has no view.
   */
  override fun run() {
    (owner as InnerZonePresenter).view?.hideDescription()
  }
}
