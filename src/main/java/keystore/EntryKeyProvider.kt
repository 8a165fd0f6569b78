/*
 * Reads the fixed alias's PrivateKeyEntry and returns either its private key or its certificate's
 * public key. Each call reloads the keystore, and an entry of another type fails the cast.
 */
package keystore

import java.security.Key
import java.security.KeyStore
import java.security.PublicKey

class EntryKeyProvider : KeyProvider {
    override fun getKey(keyStore: KeyStoreHolder)
            : Key = (keyStore.getKeystore().getEntry("Solberia Geofencing Alias", null) as KeyStore.PrivateKeyEntry).privateKey as Key

    override fun getPublicKey(keyStore: KeyStoreHolder)
            : PublicKey = (keyStore.getKeystore().getEntry("Solberia Geofencing Alias", null) as KeyStore.PrivateKeyEntry).certificate.publicKey
}
