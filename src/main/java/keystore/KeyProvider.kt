package keystore

import java.security.Key
import java.security.PublicKey

/** Reads the app's RSA key pair from the key store. */
interface KeyProvider {
    fun getKey(keyStore: KeyStoreHolder): Key
    fun getPublicKey(keyStore: KeyStoreHolder): PublicKey
}
