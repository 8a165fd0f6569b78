// Names that the first commit imports from package keystore, mapped to the classes that fill them.
package keystore

typealias AndroidPKeyFactory = keystore.EntryKeyProvider
typealias CipherFactory = keystore.KeystoreLoader
typealias EncryptionKeyManager = keystore.KeystoreCipher
typealias KeyConfig = keystore.EntryKeyProvider
typealias KeyCreator = keystore.KeyProvider
typealias KeyOptions = keystore.LegacyKeyProvider
typealias KeyProviderFactory = keystore.KeyProvider
typealias KeySettings = keystore.KeyProvider
typealias PreAndroidPKeyFactory = keystore.LegacyKeyProvider
typealias StoredKeyReader = keystore.KeyStoreHolder
