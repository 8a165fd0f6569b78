/*
 * Loads the keystore through the one-argument load overload, passing null.
 */
package keystore

import java.security.KeyStore

class EmptyKeystoreLoader : KeystoreLoader {

    override fun load(keyStore: KeyStore) {
        keyStore.load(null)
    }
}
