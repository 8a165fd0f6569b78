/*
 * Runs an action chosen by type. Type 0 deletes the alias entry from the cipher's keystore, and
 * type 1 clears the processor repo's applied entries. Any other type hides the session error
 * callback's description when one is set. Data of the wrong type fails the cast.
 */
package keystore

import app.sync.NotificationProcessor
import app.outerzone.OuterZoneSession
import io.reactivex.rxjava3.functions.Action

class KeystoreTask(val data: Any, val type: Int) : Action {

    override fun run() {
        when(type) {
            0 ->
                with(data as KeystoreCipher) {
                    keystore.getKeystore().deleteEntry("Solberia Geofencing Alias")
                }
            1 ->
                with(data as NotificationProcessor) {
                    repo.clearApplied()
                }
            else ->
                with(data as OuterZoneSession) {
                    errorCallback?.let {
                        it.hideDescription()
                    }
                }
        }
    }
}
