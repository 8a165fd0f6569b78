package pl.solberia.geofencing.data

import app.di.loggers
import app.geofence.domain.ConfigurationRepository
import app.geofence.domain.GeofenceData
import app.geofence.domain.LatLng
import app.geofence.domain.OuterZone
import app.geofence.domain.Payload
import app.geofence.model.ActionItem
import app.geofence.model.ActionType
import app.logging.LogWriter
import app.notification.NotificationRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.realm.Realm
import io.realm.RealmModel
import java.io.File
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import keystore.DefaultKeystoreLoader
import keystore.EntryKeyProvider
import keystore.KeyBytesSupplier
import keystore.KeyStoreHolder
import keystore.KeystoreCipher
import org.robolectric.Robolectric
import pl.solberia.geofencing.App
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.receiver.TransitionsReceiver
import pl.solberia.geofencing.service.ActionsJobService

/** The data layer's classes as App's injectors hand them out (or as the DI builds them), and data to store. */
object DataSupport {

    /** The configuration repository App's injector sets on a TransitionsReceiver. */
    fun repository(): ConfigurationRepository =
        TransitionsReceiver().also { (app as App).androidInjector().inject(it) }.mapper.repo

    /** The action store App's injector gives ActionsJobService. */
    fun actionStore(): NotificationRepository =
        Robolectric.buildService(ActionsJobService::class.java).create().get().actionsRunner.repo

    /** The database key supplier, built as AppComponent's keystore chain builds it on SDK 28+. */
    fun keySupplier() = KeyBytesSupplier(KeystoreCipher(app, EntryKeyProvider(),
        KeyStoreHolder(KeyStore.getInstance("AndroidKeyStore"), DefaultKeystoreLoader())))

    /** The audit file log, built as the DI builds the command log's. */
    fun auditLog(): LogWriter = loggers(app) {}.secondaryLogger

    /** Today's audit file: filesDir/logs/audit_<yyyy-MM-dd>.jsonl. */
    fun auditFile() = File(app.filesDir, "logs/audit_" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + ".jsonl")

    fun auditEntries(): List<JsonObject> =
        auditFile().takeIf { it.exists() }?.readLines().orEmpty().map { JsonParser.parseString(it).asJsonObject }

    /** How many rows of a model class (with the boolean field set, if named) the database App opened holds. */
    fun rows(type: Class<out RealmModel>, field: String? = null): Int =
        Realm.getDefaultInstance().use { realm ->
            realm.where(type).apply { if (field != null) equalTo(field, true) }.findAll().size
        }

    fun zone(uuid: String, vararg actions: ActionItem, name: String = "Area $uuid") =
        GeofenceData(LatLng(52.2, 21.0), 150f, uuid, name, 1, "In $uuid", actions.toList().ifEmpty { null })

    fun action(uuid: String, type: ActionType = ActionType.LOCK) = ActionItem(uuid, 60_000L, type)

    fun payload(vararg zones: GeofenceData) =
        Payload(zones.toList(), OuterZone("Outside", listOf(action("out-1", ActionType.NOTIFY))))
}
