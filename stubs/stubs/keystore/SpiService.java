// Part of a stand-in for Android's keystore provider for the JVM, used because Robolectric has none.
// A JCA service that builds its Spi directly, so the JCA never looks the Spi class up by name
// (the stand-in's classes live in Robolectric's sandbox class loader).
package stubs.keystore;

import java.security.Provider;
import java.util.List;
import java.util.function.Supplier;

final class SpiService extends Provider.Service {

    private final Supplier<?> factory;

    SpiService(Provider provider, String type, String algorithm, Class<?> spiClass, Supplier<?> factory) {
        super(provider, type, algorithm, spiClass.getName(), List.of(), null);
        this.factory = factory;
    }

    @Override
    public Object newInstance(Object constructorParameter) {
        return factory.get();
    }
}
