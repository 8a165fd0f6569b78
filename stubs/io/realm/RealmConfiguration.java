// In-memory stand-in for Realm, used in JVM tests because the real library's native code does not load on a JVM.
package io.realm;

import java.io.File;

/**
 * Settings of one database. The database is identified by its path: the files dir given to
 * Realm.init joined with the name.
 */
public class RealmConfiguration {

    static final int KEY_LENGTH = 64;

    private final String path;
    private final byte[] encryptionKey;
    private final RealmMigration migration;
    private final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, builder.name).getAbsolutePath();
        encryptionKey = builder.encryptionKey;
        migration = builder.migration;
        schemaVersion = builder.schemaVersion;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    /**
     * This is package-private here, while the Realm library exposes the database path publicly
     * through getPath().
     */
    String path() {
        return path;
    }

    byte[] encryptionKey() {
        return encryptionKey == null ? null : encryptionKey.clone();
    }

    RealmMigration migration() {
        return migration;
    }

    /**
     * The builder holds only the name, key, migration, modules and schema version. The library's
     * builder also offers settings such as inMemory and deleteRealmIfMigrationNeeded, which this
     * stub lacks.
     */
    public static class Builder {

        private final File directory;
        private String name = "default.realm";
        private byte[] encryptionKey;
        private RealmMigration migration;
        private long schemaVersion;

        /** Throws IllegalStateException when Realm.init has not been called. */
        public Builder() {
            directory = Realm.filesDir();
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("The file name must not be null or empty");
            }
            this.name = name;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("The encryption key must not be null");
            }
            if (key.length != KEY_LENGTH) {
                throw new IllegalArgumentException(
                        "The encryption key must be " + KEY_LENGTH + " bytes long, not " + key.length);
            }
            encryptionKey = key.clone();
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("The migration must not be null");
            }
            this.migration = migration;
            return this;
        }

        /** Only checks that every module is annotated with @RealmModule: no schema is kept. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            checkModule(baseModule);
            for (Object module : additionalModules) {
                checkModule(module);
            }
            return this;
        }

        private static void checkModule(Object module) {
            if (module == null || !module.getClass().isAnnotationPresent(io.realm.annotations.RealmModule.class)) {
                throw new IllegalArgumentException(module + " is not annotated with @RealmModule");
            }
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("The schema version must be 0 or higher, not " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
