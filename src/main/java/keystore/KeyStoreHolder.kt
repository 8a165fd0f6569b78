/*
 * Pairs a KeyStore with the loader that loads it each time it is handed out.
 */
package keystore

import java.io.IOException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

class KeyStoreHolder (val keyStore: KeyStore, val keystoreLoader: KeystoreLoader) {

    fun getKeystore(): KeyStore {
        try {
            keystoreLoader.load(keyStore)
        }
        catch(ignore: CertificateException) { }
        catch(ignore: IOException) { }
        catch(ignore: NoSuchAlgorithmException) { }
        // Certificate, I/O and algorithm failures during loading are ignored, so the store is
        // returned anyway. Other exceptions propagate.
        return keyStore
    }

}
