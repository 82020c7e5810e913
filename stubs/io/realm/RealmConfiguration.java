// Stand-in for Realm Java's io.realm.RealmConfiguration (the real Realm is native and does not run here).
package io.realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.annotations.RealmModule;

public class RealmConfiguration {
    final File file;
    final long schemaVersion;
    final List<Class<?>> classes;
    final byte[] encryptionKey;

    private RealmConfiguration(Builder builder) {
        file = new File(Realm.directory(), builder.name);
        schemaVersion = builder.schemaVersion;
        classes = builder.classes;
        encryptionKey = builder.encryptionKey;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private final List<Class<?>> classes = new ArrayList<>();
        private byte[] encryptionKey;

        public Builder name(String name) {
            // Realm rejects a null or empty name (IllegalArgumentException); this stub keeps it.
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** The model classes are those the modules' RealmModule annotations name. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            addModule(baseModule);
            for (Object module : additionalModules) addModule(module);
            return this;
        }

        private void addModule(Object module) {
            for (Class<?> cls : module.getClass().getAnnotation(RealmModule.class).classes()) {
                if (!classes.contains(cls)) classes.add(cls);
            }
        }

        /** Kept as given: the stand-in's file is not encrypted. */
        public Builder encryptionKey(byte[] key) {
            // Realm rejects a null key or one not 64 bytes long (IllegalArgumentException); this
            // stub keeps any.
            this.encryptionKey = key;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
