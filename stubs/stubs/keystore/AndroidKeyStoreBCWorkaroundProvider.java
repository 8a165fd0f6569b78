// A stand-in for Android's keystore cipher provider ("AndroidKeyStoreBCWorkaround") for the JVM,
// used because Robolectric has none. Offers Cipher "RSA/ECB/PKCS1Padding", done by the JDK.
// Installed by tests: Security.addProvider(new AndroidKeyStoreBCWorkaroundProvider()).
package stubs.keystore;

import java.security.Provider;
import javax.crypto.CipherSpi;

public final class AndroidKeyStoreBCWorkaroundProvider extends Provider {

    private static final long serialVersionUID = 1L;

    public static final String NAME = "AndroidKeyStoreBCWorkaround";

    public AndroidKeyStoreBCWorkaroundProvider() {
        super(NAME, "1.0", "Stand-in for Android's keystore cipher provider");
        putService(new SpiService(this, "Cipher", "RSA/ECB/PKCS1Padding", CipherSpi.class, RsaCipherSpi::new));
    }
}
