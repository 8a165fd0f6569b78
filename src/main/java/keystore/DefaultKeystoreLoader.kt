/*
 * Loads the keystore through load(null, null), with no input stream and no password.
 */
package keystore

import java.security.KeyStore

class DefaultKeystoreLoader : KeystoreLoader {

    override fun load(keyStore: KeyStore) {
        keyStore.load(null, null)
    }
}
