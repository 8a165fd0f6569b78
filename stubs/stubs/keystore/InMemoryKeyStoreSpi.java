// Part of a stand-in for Android's keystore provider for the JVM, used because Robolectric has none.
// KeyStore "AndroidKeyStore": all instances share one static in-memory store (per class loader);
// it has no file, so load takes no stream and store is unsupported. Passwords are ignored.
package stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.SecretKey;

public final class InMemoryKeyStoreSpi extends KeyStoreSpi {

    /** A key entry has a key (and, for a private key, its chain); a certificate entry has only a chain of one. */
    private record StoredEntry(Key key, Certificate[] chain, Date created) {
    }

    private static final Map<String, StoredEntry> ENTRIES = new LinkedHashMap<>();

    static void putKeyEntry(String alias, Key key, Certificate[] chain) {
        synchronized (ENTRIES) {
            ENTRIES.put(alias, new StoredEntry(key, chain == null ? null : chain.clone(), new Date()));
        }
    }

    static void clear() {
        synchronized (ENTRIES) {
            ENTRIES.clear();
        }
    }

    private static StoredEntry get(String alias) {
        synchronized (ENTRIES) {
            return ENTRIES.get(alias);
        }
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        if (stream != null) {
            throw new IllegalArgumentException("InputStream not supported");
        }
    }

    @Override
    public void engineLoad(KeyStore.LoadStoreParameter param) {
        if (param != null) {
            throw new IllegalArgumentException("LoadStoreParameter not supported");
        }
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("The in-memory key store cannot be written out");
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        StoredEntry entry = get(alias);
        // This returns the very key object that was stored, so its material stays readable through
        // getEncoded. Android instead hands back a keystore-backed key whose private material
        // cannot be exported.
        return entry == null ? null : entry.key();
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        StoredEntry entry = get(alias);
        return entry == null || entry.key() == null || entry.chain() == null ? null : entry.chain().clone();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        StoredEntry entry = get(alias);
        return entry == null || entry.chain() == null || entry.chain().length == 0 ? null : entry.chain()[0];
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        StoredEntry entry = get(alias);
        return entry == null ? null : new Date(entry.created().getTime());
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
            throws KeyStoreException {
        // The password is ignored here. Android's keystore rejects a non-empty password with a
        // KeyStoreException, because its entries cannot be protected with passwords.
        if (key instanceof PrivateKey && (chain == null || chain.length == 0)) {
            throw new KeyStoreException("A private key needs a certificate chain");
        }
        putKeyEntry(alias, key, key instanceof PrivateKey ? chain : null);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Encoded keys are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        synchronized (ENTRIES) {
            StoredEntry existing = ENTRIES.get(alias);
            if (existing != null && existing.key() != null) {
                throw new KeyStoreException("Alias " + alias + " holds a key entry");
            }
            ENTRIES.put(alias, new StoredEntry(null, new Certificate[] {cert}, new Date()));
        }
    }

    @Override
    public void engineDeleteEntry(String alias) {
        synchronized (ENTRIES) {
            ENTRIES.remove(alias);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        synchronized (ENTRIES) {
            return Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return get(alias) != null;
    }

    @Override
    public int engineSize() {
        synchronized (ENTRIES) {
            return ENTRIES.size();
        }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        StoredEntry entry = get(alias);
        return entry != null && entry.key() != null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        StoredEntry entry = get(alias);
        return entry != null && entry.key() == null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        synchronized (ENTRIES) {
            for (Map.Entry<String, StoredEntry> e : ENTRIES.entrySet()) {
                Certificate[] chain = e.getValue().chain();
                if (chain != null && chain.length > 0 && chain[0].equals(cert)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** Like Android's store: entries are read without a protection parameter. */
    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam)
            throws KeyStoreException {
        StoredEntry entry = get(alias);
        if (entry == null) {
            return null;
        }
        if (entry.key() == null) {
            return new KeyStore.TrustedCertificateEntry(entry.chain()[0]);
        }
        if (entry.key() instanceof PrivateKey privateKey) {
            return new KeyStore.PrivateKeyEntry(privateKey, entry.chain().clone());
        }
        if (entry.key() instanceof SecretKey secretKey) {
            return new KeyStore.SecretKeyEntry(secretKey);
        }
        throw new KeyStoreException("Unsupported key type in entry " + alias);
    }

    @Override
    public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam)
            throws KeyStoreException {
        // The protection parameter is ignored, so no KeyProtection limits such as purposes are
        // recorded. Android applies those limits, and it requires KeyProtection when a secret key
        // is imported.
        if (entry instanceof KeyStore.PrivateKeyEntry e) {
            engineSetKeyEntry(alias, e.getPrivateKey(), null, e.getCertificateChain());
        } else if (entry instanceof KeyStore.SecretKeyEntry e) {
            engineSetKeyEntry(alias, e.getSecretKey(), null, null);
        } else if (entry instanceof KeyStore.TrustedCertificateEntry e) {
            engineSetCertificateEntry(alias, e.getTrustedCertificate());
        } else {
            throw new KeyStoreException("Unsupported entry type: " + entry);
        }
    }
}
