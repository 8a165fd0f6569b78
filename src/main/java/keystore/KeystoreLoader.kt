package keystore

import java.security.KeyStore

/** Loads a key store before use. */
interface KeystoreLoader {
    fun load(keyStore: KeyStore)
}
