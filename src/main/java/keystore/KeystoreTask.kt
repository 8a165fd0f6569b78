package keystore

import androidx.appcompat.widget.t0_2
import app.sync.NotificationProcessor
import app.outerzone.OuterZoneSession

class KeystoreTask(val data: Any, val type: Int) : q3.a_2, t0_2.a_2 {

    override fun run() {
        when(type) {
            0 ->
                with(data as KeystoreCipher) {
                    keystore.getKeystore().deleteEntry("Solberia Geofencing Alias")
                }
            1 ->
                with(data as NotificationProcessor) {
                    repo.refresh()
                }
            else ->
                with(data as OuterZoneSession) {
                    errorCallback?.let {
                        it.dismiss()
                    }
                }
        }
    }
}
