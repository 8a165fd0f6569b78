package app.geofence

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal
import app.gps.GpsController
import keystore.CryptoException
import keystore.KeystoreCipher
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Mode 0 expects a GeofenceJobScheduler owner and any other mode a GpsController; a mismatched
 * owner fails with ClassCastException.
 */
class KeyStoreRunnable(val owner: Any, val mode: Int) : Action {

    /**
     * Owner must be a KeystoreCipher. If the alias already exists, no key or token is made and the
     * emitter is only completed, so repeat calls keep the first key and token.
     */
    fun generateKeys(emitter: CompletableEmitter) {
        owner as KeystoreCipher
        if (!owner.keystore.getKeystore().containsAlias("Solberia Geofencing Alias")) {
            // Generate an RSA key pair and store it in Android's KeyStore
            val rsaFirst = Calendar.getInstance()
            // The key pair is valid from now for 99 years.
            val rsaLast = Calendar.getInstance()
            // Expiration time for the RSA key pair
            rsaLast.add(Calendar.YEAR, 99)
            val specification: AlgorithmParameterSpec =
                KeyPairGeneratorSpec.Builder(owner.context)
                    .setAlias("Solberia Geofencing Alias")
                    .setSubject(X500Principal("CN=Example, O=Android Authority"))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(rsaFirst.time)
                    .setEndDate(rsaLast.time)
                    .build()

            // Initialize a KeyPair generator to generate an RSA key pair using
            // the defined specification
            val kpg = KeyPairGenerator
                .getInstance("RSA", "AndroidKeyStore")
            kpg.initialize(specification)
            kpg.generateKeyPair()

            // Initialize Shared preferences and generate the dummy token
            val sharedPreferences =
                owner.context.getSharedPreferences("dummy_prefs", Context.MODE_PRIVATE)
            // The token is 16 random bytes, stored only in encrypted form.
            val dummyToken =
                ByteArray(16) // used to generate encrypted Token. In this case 16 bytes

            // generate random bytes for encryption
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(dummyToken)

            // Retrieve the RSA public key to encrypt the dummy token
            val encryptedBytes: ByteArray
            // Any failure while encrypting becomes a CryptoException with this message. The
            // emitter is then never completed and nothing is written to prefs.
            try {
                // Encrypt the dummy token
                val publicKey = owner.keyProvider.getPublicKey(owner.keystore)
                val cipher = owner.getCipher()
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                val outputStream = ByteArrayOutputStream()
                val cipherOutputStream =
                    CipherOutputStream(outputStream, cipher)
                cipherOutputStream.write(dummyToken)
                // close() runs the cipher's final step. An RSA cipher writes its output only
                // there, so without it encryptedBytes would be empty.
                cipherOutputStream.close()
                encryptedBytes = outputStream.toByteArray()
            } catch (e: Exception) {
                throw CryptoException("rsaEncrypt: Unable to encrypt this key")
            }

            // Convert the encrypted bytes to base-64 string and save it to shared
            // prefs
            val dummyTokenBase64 =
                Base64.encodeToString(encryptedBytes, Base64.DEFAULT or Base64.DEFAULT)
            val editor = sharedPreferences.edit()
            editor.putString("dummy_token", dummyTokenBase64)
            // commit() writes synchronously, so the token is stored before the emitter completes.
            editor.commit()
        }

        emitter.onComplete()
    }

    override fun run() {
        when (mode) {
            0 -> {
                (owner as GeofenceJobScheduler).jobScheduler.cancelAll()
                owner.repo.clearActionsScheduled()
            }

            else -> {
                (owner as GpsController).callback?.hideDescription()
            }
        }
    }

}
