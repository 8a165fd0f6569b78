package app.geofence.data

import app.jobs.MessageTask
import app.logging.FileLogger
import app.messenger2.CalendarHolder
import app.messenger2.FetchUseCase
import app.sync.RequestRegistrar
import app.task.TaskResult
import apps.AppInfo
import filter.AppFilter
import geofence.event.GeofenceEventHandler
import geofence.event.LogFileCreator
import inzone.InnerZoneView
import io.realm.Realm
import logs.LogEntry
import model.GeofenceData
import q3.Action
import q3.Function
import q3.Predicate

/** Callback whose behaviour is chosen by [branch]; [owner] is the object it works on. */
class DispatchingCallback : Realm.Transaction, Predicate<Any>, Action, Function<Any, Any> {

  /**
   * Each method casts owner to a different type, so a mismatched owner throws ClassCastException.
   */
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
      // Branch 0 turns a sync failure Throwable into a failed TaskResult carrying its message.
      0 -> (owner as FetchUseCase).let {
        TaskResult(false, "Actions sync failed (${(o as Throwable).message})")
      }

      1 -> {
        // The title becomes null when there is no nearest geofence.
        val geofence = (owner as GeofenceEventHandler).nearestGeofence()
        (o as CalendarHolder).calendarTitle = geofence?.title
        o
      }

      2 -> ((owner as com.google.android.material.datepicker.c_2).c as RequestRegistrar).register()

      else -> {
        val logger = owner as FileLogger
        v3.i_2(v3.h_2(a4.d_2(a4.h_2(LogFileCreator(logger, 1)), MessageTask(logger, o as LogEntry, 3))))
      }
    }
  }

  override fun test(data: Any): Boolean {
    return when (branch) {
      // Branch 1 keeps geofences whose id appears in owner; other branches match on package name.
      1 -> (data as GeofenceData).let { geofence ->
        (owner as List<GeofenceData>).any { it.id == geofence.id }
      }

      else -> (data as AppInfo).packageName == (owner as AppFilter).packageName
    }
  }

  override fun execute(db: Realm) {
    db.run {
      (owner as RealmGeofenceRepository).apply {
        deleteAllOfType(db, RealmActionData::class)
        deleteAllOfType(db, RealmCircularGeofenceData::class)
        deleteAllOfType(db, RealmAction::class)
      }
    }
  }

  override fun run() {
    ((owner as com.google.android.material.datepicker.c_2).h as InnerZoneView?)?.show()
  }
}
