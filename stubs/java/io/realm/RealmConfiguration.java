// Stand-in for Realm's RealmConfiguration: the real Realm needs native libraries for Android
// devices, which don't load on the JVM. It keeps the database name.
package io.realm;

public final class RealmConfiguration {

    public static class Builder {
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }
}
