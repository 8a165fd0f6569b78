// A stand-in for Android's keystore provider ("AndroidKeyStore") for the JVM, used because
// Robolectric has none. Offers KeyStore "AndroidKeyStore" (one in-memory store shared by every
// instance) and KeyPairGenerator "RSA" driven by android.security.KeyPairGeneratorSpec.
// Installed by tests: Security.addProvider(new AndroidKeyStoreProvider()).
package stubs.keystore;

import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;

public final class AndroidKeyStoreProvider extends Provider {

    private static final long serialVersionUID = 1L;

    public static final String NAME = "AndroidKeyStore";

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for Android's keystore provider");
        putService(new SpiService(this, "KeyStore", NAME, KeyStoreSpi.class, InMemoryKeyStoreSpi::new));
        putService(new SpiService(this, "KeyPairGenerator", "RSA", KeyPairGeneratorSpi.class,
                RsaKeyPairGeneratorSpi::new));
    }

    /** Forgets every entry of the shared in-memory store. */
    public static void clearEntries() {
        InMemoryKeyStoreSpi.clear();
    }
}
