// Part of a stand-in for Android's keystore provider for the JVM, used because Robolectric has none.
// A minimal certificate that only carries the public key of a generated key pair; it is unsigned.
package stubs.keystore;

import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;

public final class PublicKeyCertificate extends Certificate {

    private static final long serialVersionUID = 1L;

    private final PublicKey publicKey;

    public PublicKeyCertificate(PublicKey publicKey) {
        super("PublicKeyOnly");
        if (publicKey == null) {
            throw new NullPointerException("publicKey");
        }
        this.publicKey = publicKey;
    }

    @Override
    public byte[] getEncoded() {
        return publicKey.getEncoded();
    }

    @Override
    public void verify(PublicKey key) throws SignatureException {
        throw new SignatureException("The stand-in certificate carries no signature");
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws SignatureException {
        verify(key);
    }

    @Override
    public PublicKey getPublicKey() {
        return publicKey;
    }

    @Override
    public String toString() {
        return "PublicKeyCertificate[" + publicKey.getAlgorithm() + " public key]";
    }
}
