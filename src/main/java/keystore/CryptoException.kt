/*
 * Message-only exception thrown by the keystore cipher code when a cipher or key step fails.
 */
package keystore

class CryptoException(message: String) : Exception(message)
