/*
 * Turns input bytes into a Base64 string using an AES key that is stored, RSA-encrypted and
 * Base64-encoded, in private shared preferences. The stored key is decrypted with the provider's
 * key and the RSA cipher from getCipher, and the result becomes the AES key for the input.
 * validateKeystore wraps key generation in a Completable that works only when subscribed.
 */
package keystore

import android.content.Context
import android.os.Build
import android.util.Base64
import app.geofence.KeyStoreRunnable
import io.reactivex.rxjava3.core.Completable
import java.io.ByteArrayInputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

class KeystoreCipher (val context: Context, val keyProvider: KeyProvider, val keystore: KeyStoreHolder) {

    @Throws(Exception::class)
    fun decrypt(input: ByteArray): String =
            Cipher.getInstance("AES/ECB/PKCS7Padding", "BC").run {
                init(Cipher.ENCRYPT_MODE,
                        with(context.getSharedPreferences("dummy_prefs", Context.MODE_PRIVATE)) {
                            getString("dummy_token", null)
                        }
                                .let { Base64.decode(it, Base64.DEFAULT) }.let { encryptedKey ->
                            SecretKeySpec(try {
                                // The provider fetches the key on every call, which reloads the
                                // keystore through the holder.
                                keyProvider.getKey(keystore).let { key ->
                                    with(getCipher()) {
                                        init(Cipher.DECRYPT_MODE, key)
                                        // The stream decrypts as it is read. Its bytes are then
                                        // read one at a time until -1 to collect the whole AES
                                        // key.
                                        CipherInputStream(ByteArrayInputStream(encryptedKey), this)
                                    }
                                }.let { stream ->
                                    generateSequence { stream.read().takeIf { value -> value != -1 } }
                                            .map(Int::toByte).toList().toByteArray()
                                }
                            }
                            catch(e: Exception ) {
                                // Any failure while obtaining or decrypting the key, including one
                                // from getCipher, is replaced by this CryptoException.
                                throw CryptoException("rsaDecrypt: Unable to decrypt this key ")
                            }, "AES")
                        })
                // DEFAULT flags make the Base64 output include line breaks.
                doFinal(input).let { Base64.encodeToString(it, Base64.DEFAULT) }
            }

    fun validateKeystore(): Completable = Completable.create(KeyStoreRunnable(this, 1)::generateKeys)

    fun getCipher(): Cipher
            = try {
        // Devices before M use the AndroidOpenSSL provider; newer ones use
        // AndroidKeyStoreBCWorkaround.
        Cipher.getInstance("RSA/ECB/PKCS1Padding",
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    "AndroidOpenSSL"
                else
                    "AndroidKeyStoreBCWorkaround")
    } catch (exception: Exception) {
        exception.printStackTrace()
        throw CryptoException("getCipher: Failed to get an instance of Cipher")
    }
}
