// Stand-in for Realm: the real one is served only with native libraries for Android devices, which
// don't load on the JVM. This keeps nothing on disk; it refuses to open before it is set up.
package io.realm;

import android.content.Context;

public final class Realm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Set a default configuration before getDefaultInstance().");
        }
        return new Realm();
    }

    public void close() {
    }
}
