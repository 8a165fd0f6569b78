// Part of a stand-in for Android's keystore provider for the JVM, used because Robolectric has none.
// KeyPairGenerator "RSA": takes an android.security.KeyPairGeneratorSpec, generates the pair with the
// JDK and stores it in the shared in-memory key store under the spec's alias.
package stubs.keystore;

import android.security.KeyPairGeneratorSpec;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;

@SuppressWarnings("deprecation") // KeyPairGeneratorSpec is deprecated but is what the app uses
public final class RsaKeyPairGeneratorSpi extends KeyPairGeneratorSpi {

    private static final int DEFAULT_KEY_SIZE = 2048;

    private String alias;
    private int keySize = DEFAULT_KEY_SIZE;
    private SecureRandom random;

    @Override
    public void initialize(int keysize, SecureRandom random) {
        throw new IllegalArgumentException("Initialize with a KeyPairGeneratorSpec, not a key size");
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        String specAlias;
        String keyType;
        int specKeySize;
        // Only the deprecated KeyPairGeneratorSpec is accepted here; a KeyGenParameterSpec, which
        // Android's RSA generator also takes, ends in InvalidAlgorithmParameterException.
        if (params instanceof KeyPairGeneratorSpec spec) {
            specAlias = spec.getKeystoreAlias();
            keyType = spec.getKeyType();
            specKeySize = spec.getKeySize();
        } else if (params != null && params.getClass().getName().equals(KeyPairGeneratorSpec.class.getName())) {
            // The same class from another Robolectric sandbox class loader.
            specAlias = (String) call(params, "getKeystoreAlias");
            keyType = (String) call(params, "getKeyType");
            specKeySize = (Integer) call(params, "getKeySize");
        } else {
            throw new InvalidAlgorithmParameterException("Expected a KeyPairGeneratorSpec, got " + params);
        }
        if (specAlias == null || specAlias.isEmpty()) {
            throw new InvalidAlgorithmParameterException("The spec has no keystore alias");
        }
        if (keyType != null && !keyType.equalsIgnoreCase("RSA")) {
            throw new InvalidAlgorithmParameterException("Only RSA keys are supported, not " + keyType);
        }
        this.alias = specAlias;
        this.keySize = specKeySize > 0 ? specKeySize : DEFAULT_KEY_SIZE;
        this.random = random;
    }

    private static Object call(Object target, String method) throws InvalidAlgorithmParameterException {
        try {
            Method m = target.getClass().getMethod(method);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new InvalidAlgorithmParameterException("Cannot read " + method + " from the spec", e);
        }
    }

    @Override
    public KeyPair generateKeyPair() {
        if (alias == null) {
            throw new IllegalStateException("Not initialized with a KeyPairGeneratorSpec");
        }
        KeyPair pair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
            if (random != null) {
                generator.initialize(keySize, random);
            } else {
                generator.initialize(keySize);
            }
            // The pair comes straight from the JDK, so the private key's material can be read back
            // from it, unlike a private key generated by Android's keystore.
            pair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new ProviderException("RSA key generation failed", e);
        }
        InMemoryKeyStoreSpi.putKeyEntry(alias, pair.getPrivate(),
                new Certificate[] {new PublicKeyCertificate(pair.getPublic())});
        return pair;
    }
}
