/*
 * Reads the fixed alias through getKey, with no password, and through getCertificate. A missing
 * alias gives null, so the cast or the publicKey access throws.
 */
package keystore

import java.security.Key
import java.security.PublicKey

class LegacyKeyProvider : KeyProvider {
    override fun getKey(keyStore: KeyStoreHolder)
            : Key = keyStore.getKeystore().getKey("Solberia Geofencing Alias", null) as Key

    override fun getPublicKey(keyStore: KeyStoreHolder)
            : PublicKey = keyStore.getKeystore().getCertificate("Solberia Geofencing Alias").publicKey
}
